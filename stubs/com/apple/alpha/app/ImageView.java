// Stand-in for the UI framework's ImageView: draws its image centred.
package com.apple.alpha.app;

import com.apple.alpha.core.Point;
import com.apple.alpha.core.Rect;
import com.apple.alpha.core.Size;

public class ImageView extends View {
    private Image image;

    public ImageView(Rect frame) {
        super(frame);
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void drawRect(Rect rect) {
        if (image != null) {
            Size size = image.size();
            image.compositeToPoint(new Point((rect.width - size.width) / 2, (rect.height - size.height) / 2), 2);
        }
    }

    String describe() {
        return "image " + (image == null ? "(none)" : image);
    }
}
