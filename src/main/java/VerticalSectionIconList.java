/*
 * Stacks the section icons top to bottom instead of left to right, each centered horizontally. It
 * keeps the inherited highlighting, drawing only currentSection as is and fading the others.
 */
import com.apple.alpha.app.Image;
import com.apple.alpha.core.Point;
import com.apple.alpha.core.Rect;
import com.apple.alpha.core.Size;

public class VerticalSectionIconList extends SectionIconList
{
	private static final float TOP_MARGIN = 30.0f;
	private static final float INTER_ICON_GAP = 10.0f;

	public VerticalSectionIconList(Rect frame)
	{
		super(frame);
	}

	protected void initIconSize()
	{
		iconSize = new Size(48.0f, 48.0f);
	}

	protected boolean resizeIcons()
	{
		return false;
	}

	protected void drawIcons(Rect rectToBeDrawn)
	{
		// Returns before reading index 0 when there are no icons.
		if (iconImages.count() == 0)
			return;
		Image firstIcon = (Image) iconImages.objectAtIndex(0);
	
		// The first icon's top sits 30 below the view's top; with a height of 300 and a 48-high
		// icon, y = 300 - 48 - 30 = 222, and the next icon's y is 222 - 58 = 164.
		Point iconOrigin = new Point(0.0f, bounds().size().height - firstIcon.size().height - TOP_MARGIN);
		float width;
	
		width = bounds().width;
	
		for (int i = 0; i < iconImages.count(); i++)
		{
			Image icon = (Image) iconImages.objectAtIndex(i);
			iconOrigin.x = (width - icon.size().width) / 2.0f;
			if (i == currentSection)
				icon.compositeToPoint(iconOrigin, 2);
			else
			{
				offscreen.setSize(icon.size());
				offscreen.lockFocus();
				icon.compositeToPoint(zeroPoint, 1);
				whitewash.compositeToPoint(zeroPoint, 8);
				offscreen.unlockFocus();
				offscreen.compositeToPoint(iconOrigin, 2);
			}
			iconOrigin.y -= (icon.size().height + INTER_ICON_GAP);
		}
	}
}
