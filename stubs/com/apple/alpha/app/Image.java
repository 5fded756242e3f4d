// Stand-in for the UI framework's Image: a java.awt image drawn at its size; lockFocus sends drawing into it.
package com.apple.alpha.app;

import com.apple.alpha.core.Path;
import com.apple.alpha.core.Point;
import com.apple.alpha.core.Size;

import javax.imageio.ImageIO;
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class Image implements Cloneable {
    private final String name;
    private BufferedImage pixels;
    private Size size;
    private boolean scalesWhenResized;

    /** The picture in the file at path. */
    public Image(String path) {
        name = Path.lastPathComponent(path);
        try {
            pixels = ImageIO.read(new File(path));
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read the image " + path, e);
        }
        size = new Size(pixels.getWidth(), pixels.getHeight());
    }

    /** A transparent image. */
    public Image(Size size) {
        name = "image";
        setSize(size);
    }

    public Size size() {
        return new Size(size.width, size.height);
    }

    /** The picture is scaled to the new size when scalesWhenResized is set, and dropped otherwise. */
    public void setSize(Size size) {
        this.size = new Size(size.width, size.height);
        pixels = canvas(scalesWhenResized ? pixels : null);
    }

    public void setScalesWhenResized(boolean flag) {
        scalesWhenResized = flag;
    }

    public Object clone() throws CloneNotSupportedException {
        Image copy = (Image) super.clone();
        copy.pixels = canvas(pixels);
        return copy;
    }

    public void lockFocus() {
        Graphics2D g = pixels.createGraphics();
        g.translate(0, pixels.getHeight());
        g.scale(1, -1);
        View.focus.push(g);
    }

    public void unlockFocus() {
        View.focus.pop().dispose();
    }

    /**
     * Draws the image with its lower left corner at point into the focused graphics. Operation 1
     * copies it, 8 takes its opacity out of what is there (destination-out), any other draws it over
     * (source-over).
     */
    public void compositeToPoint(Point point, int operation) {
        Graphics2D g = (Graphics2D) View.focus.peek().create();
        g.setComposite(AlphaComposite.getInstance(operation == 1 ? AlphaComposite.SRC : operation == 8 ? AlphaComposite.DST_OUT : AlphaComposite.SRC_OVER));
        g.drawImage(pixels, (int) point.x, (int) (point.y + size.height), (int) (point.x + size.width), (int) point.y,
                0, 0, pixels.getWidth(), pixels.getHeight(), null);
        g.dispose();
    }

    public String toString() {
        return name;
    }

    /** A transparent picture of this image's size, with picture scaled into it unless that is null. */
    private BufferedImage canvas(BufferedImage picture) {
        BufferedImage canvas = new BufferedImage(Math.max(1, (int) size.width), Math.max(1, (int) size.height), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = canvas.createGraphics();
        g.drawImage(picture, 0, 0, canvas.getWidth(), canvas.getHeight(), null);
        g.dispose();
        return canvas;
    }
}
