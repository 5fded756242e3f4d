/*
 * BottomBackground paints its bounds with a grey fill framed by one-pixel bevel lines, white along
 * one side and across one edge, with a black line beside the white edge line.
 */
import com.apple.alpha.app.Color;
import com.apple.alpha.app.View;
import com.apple.alpha.core.Rect;

public class BottomBackground extends View {

    public BottomBackground(Rect frame) {
        super(frame);
    }

    protected Color mainColor = Color.colorWithCalibratedRGB(0.72f, 0.72f, 0.72f, 1.f);
    private Color lightBevelColor = Color.whiteColor();
    private Color darkBevelColor = Color.blackColor();

    public void drawRect(Rect rect) {
        Rect myBounds = bounds();
        // The fill leaves column 0 and the last two rows free for the bevel lines. Example: with
        // bounds 100x20 the fill covers x 1 to 100, y 0 to 18.
        Rect aRect = new Rect(1.f, 0.f, myBounds.width-1.f, myBounds.height-2.f);
        mainColor.drawSwatchInRect(aRect);

        aRect.x = 0.f;
        aRect.y = 0.f;
        aRect.width = 1.f;
        aRect.height = myBounds.height-1.f;
        // The light column at x 0 covers every row but the last, which the dark line below fills.
        lightBevelColor.drawSwatchInRect(aRect);

        aRect.x = 0.f;
        aRect.y = myBounds.height-1.f;
        aRect.height = 1.f;
        aRect.width = myBounds.width;
        // The dark line spans the full width on the last row, y = height-1.
        darkBevelColor.drawSwatchInRect(aRect);

        aRect.x = 1.f;
        aRect.width = aRect.width-1.f;
        aRect.y = aRect.y-1.f;
        // The light line sits one row inside the dark one, from x 1 across width-1. Example: with
        // bounds 100x20 it is the rect (1, 18, 99, 1).
        lightBevelColor.drawSwatchInRect(aRect);
    }

}
