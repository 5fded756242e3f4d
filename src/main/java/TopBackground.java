/*
 * Fills the view with light blue and frames it with one-pixel edges: white on the left column and
 * the top row, a darker blue on the right column and on the row at y = 1, and a gray row at y = 0.
 */
import com.apple.alpha.app.Color;
import com.apple.alpha.app.View;
import com.apple.alpha.core.Rect;

public class TopBackground extends View
{
	private int dummy;

	public TopBackground(Rect frame)
	{
		super(frame);
	}

	private Color mainColor = Color.colorWithCalibratedRGB(0.8f, 0.8f, 1.0f, 1.0f);
	private Color lightBevelColor = Color.whiteColor();
	private Color darkBevelColor = Color.colorWithCalibratedRGB(0.6f, 0.6f, 1.0f, 1.0f);
	private Color grayShadowColor = Color.colorWithCalibratedRGB(0.47f, 0.47f, 0.47f, 1.0f);

	public void drawRect(Rect rectToBeDrawn)
	{
		Rect rect;
		Rect basebounds = bounds();
		// The fill leaves one pixel on each side and the top, and two rows at the bottom; bounds
		// of 100 by 40 give the fill rect (1, 2, 98, 37).
		rect = new Rect(1, 2, basebounds.width - 2, basebounds.height - 3);
		mainColor.drawSwatchInRect(rect);
		rect.x = 0.0f;
		rect.y = 1.0f;
		rect.width = 1.0f;
		rect.height = basebounds.height - 1.0f;
		lightBevelColor.drawSwatchInRect(rect);
		// Shortened by one so the right edge stops below the top white row.
		rect.height--;
		rect.x += (basebounds.width - 1);
		darkBevelColor.drawSwatchInRect(rect);
		rect.x = 1.0f;
		rect.y = basebounds.height - 1.0f;
		rect.height = 1.0f;
		rect.width = basebounds.width - 1.0f;
		lightBevelColor.drawSwatchInRect(rect);
		rect.y = 1.0f;
		rect.width--;
		darkBevelColor.drawSwatchInRect(rect);
		rect.y = 0.0f;
		rect.width = basebounds.width;
		grayShadowColor.drawSwatchInRect(rect);
	}
}
