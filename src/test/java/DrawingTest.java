/*
 * Checks drawing and layout by having the program save its window as PNG images and reading pixels
 * back. The tests cover how the icon-strip choice resizes and rearranges the window and persists
 * to the next start, how the strips draw the current section's icon against the others, and how
 * the bar backgrounds paint. A view coordinate is turned into an image pixel by adding the frame
 * origins up the superview chain and then flipping y, because views count y from the bottom and
 * images count rows from the top.
 */
import com.apple.alpha.app.View;
import com.apple.alpha.core.Rect;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The icon strip preference, the strips and the backgrounds, read from the PNGs the program saves: jobs 8, 9 and 10. */
public class DrawingTest extends AssistantRun {
    /**
     * These are the colours the drawings are expected to contain, compared channel by channel
     * within a tolerance by assertColor.
     */
    private static final int GREEN = 0x28aa3c, ORANGE = 0xe68c1e, STRIP_GRAY = 0xb8b8b8, WHITE = 0xffffff;

    @Test
    public void theIconStripChoiceMovesTheWindowAndLastsToTheNextStart() throws Exception {
        run("", SETUP);
        Rect before = assistant.mainWindow.frame();
        // pageX is the page area's window-relative x plus the window's x, so it stays fixed if the
        // window grows leftward by as much as the page area moves right.
        float minWidth = assistant.mainWindow.minSize().width, pageX = before.x + screenX(assistant.mainView);
        type("choose Vertical");
        Rect after = assistant.mainWindow.frame();
        assertEquals(before.width + 80, after.width, 0);
        assertEquals(before.x - 80, after.x, 0);
        assertEquals(pageX, after.x + screenX(assistant.mainView), 0);
        assertEquals(minWidth + 80, assistant.mainWindow.minSize().width, 0);
        // Showing the vertical strip moves it into its container and hides the horizontal strip's
        // icons.
        assertSame(assistant.verticalStripBoxContainer, assistant.verticalStripBox.superview());
        assertFalse(assistant.horizontalSectionIconList.areIconsVisible);

        // Choosing None detaches the strip entirely and returns the window to its starting width.
        type("choose None");
        assertNull(assistant.verticalStripBox.superview());
        assertEquals(before.width, assistant.mainWindow.frame().width, 0);
        // A strip put back after the window grew taller is stretched by as much.
        float stripHeight = assistant.verticalStripBox.frame().height;
        after = assistant.mainWindow.frame();
        after.height += 50;
        assistant.mainWindow.setFrame(after, true);
        type("choose Vertical");
        assertEquals(stripHeight + 50, assistant.verticalStripBox.frame().height, 0);

        // The defaults file is deleted only before each test, so this second start still finds
        // Vertical and rebuilds the widened layout.
        assertTrue(run("print\n", SETUP).contains("( ) None  ( ) Horizontal  (x) Vertical\n"));
        assertSame(assistant.verticalStripBoxContainer, assistant.verticalStripBox.superview());
        assertEquals(before.width + 80, assistant.mainWindow.frame().width, 0);
    }

    @Test
    public void theStripsDrawTheCurrentSectionPlainAndTheOthersWashedOut() throws Exception {
        run("save target/first.png\npress Next\nsave target/second.png\n", SETUP);
        View strip = assistant.horizontalSectionIconList;
        // Icons at x 10 and 70, centred in the 64-high strip.
        BufferedImage first = ImageIO.read(new File("target/first.png")), second = ImageIO.read(new File("target/second.png"));
        // The icons span x 10 to 58 and 70 to 118, so x 34 and 94 are their centres and x 64 is
        // the gap between them; after Next, the plain and washed-out icons swap.
        assertColor(GREEN, pixel(first, strip, 34, 32));
        assertColor(washed(ORANGE), pixel(first, strip, 94, 32));
        assertColor(washed(GREEN), pixel(second, strip, 34, 32));
        assertColor(ORANGE, pixel(second, strip, 94, 32));
        assertColor(STRIP_GRAY, pixel(second, strip, 64, 32));
        // A column from 30 below the top, 58 apart, centred in the strip.
        type("choose Vertical");
        type("save target/vertical.png");
        View column = assistant.verticalSectionIconList;
        // The first icon is centred 24 below top and the next 58 further down, at 82; top minus 53
        // falls in the gap between them.
        float top = column.frame().height - 30;
        BufferedImage vertical = ImageIO.read(new File("target/vertical.png"));
        assertColor(washed(GREEN), pixel(vertical, column, 40, top - 24));
        assertColor(ORANGE, pixel(vertical, column, 40, top - 82));
        assertColor(STRIP_GRAY, pixel(vertical, column, 40, top - 53));
    }

    @Test
    public void theBackgroundsDrawTheirFillAndBevels() throws Exception {
        run("save target/backgrounds.png\n", PRINTER);
        BufferedImage image = ImageIO.read(new File("target/backgrounds.png"));
        View top = assistant.icon.superview(), bottom = assistant.nextButton.superview();
        // The top bar is sampled in its fill away from the edges, then at its left edge, its right
        // edge and its two bottom rows, to check the bevels.
        float w = top.frame().width, h = top.frame().height;
        assertColor(0xccccff, pixel(image, top, w - 30, h / 2));
        assertColor(WHITE, pixel(image, top, 0, h / 2));
        assertColor(0x9999ff, pixel(image, top, w - 1, h / 2));
        assertColor(0x9999ff, pixel(image, top, w / 2, 1));
        assertColor(0x787878, pixel(image, top, w / 2, 0));
        // w is reused for the bottom bar because both bars are as wide as bigBox; its top row and
        // the row under it hold the two bevel colours.
        h = bottom.frame().height;
        assertColor(STRIP_GRAY, pixel(image, bottom, w / 2, h / 2));
        assertColor(0x000000, pixel(image, bottom, w / 2, h - 1));
        assertColor(WHITE, pixel(image, bottom, w / 2, h - 2));
    }

    /** An icon under the 60% whitewash, drawn over the strip's gray. */
    private static int washed(int rgb) {
        // Each channel is 0.4 of the icon plus 0.6 of the strip gray, rounded; for example, an
        // icon channel of 200 over a gray channel of 184 gives 80 plus 110.4, which rounds to 190.
        int washed = 0;
        for (int shift = 0; shift < 24; shift += 8)
            washed |= Math.round(0.4f * (rgb >> shift & 0xff) + 0.6f * (STRIP_GRAY >> shift & 0xff)) << shift;
        return washed;
    }

    private static void assertColor(int expected, int actual) {
        // A tolerance of 3 per channel absorbs rounding in blending, and the message shows both
        // colours in hex.
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(String.format("%06x against %06x", expected, actual & 0xffffff), expected >> shift & 0xff, actual >> shift & 0xff, 3);
    }

    private static float screenX(View view) {
        // Frame origins are summed up the superview chain, and the null above the top view ends
        // the sum at 0.
        return view == null ? 0 : view.frame().x + screenX(view.superview());
    }

    /** The pixel at (x, y) of view, whose origin is its lower left corner, in the window's image. */
    private static int pixel(BufferedImage image, View view, float x, float y) {
        for (; view != null; view = view.superview()) {
            x += view.frame().x;
            y += view.frame().y;
        }
        // Image rows count from the top, so for a 400-high image, y 0 becomes row 399.
        return image.getRGB((int) x, image.getHeight() - 1 - (int) y);
    }
}
