/*
 * Draws a row of section icons over the inherited background, with the icon at currentSection
 * drawn as is and every other one faded by compositing the semi-opaque white image over it
 * offscreen. Icons come in through addSectionIcon, and nextSection and previousSection move the
 * current index and request a redraw. Icons are drawn only after setVisibleIcons(true). Subclasses
 * can override initIconSize, resizeIcons and drawIcons.
 */
import com.apple.alpha.app.Color;
import com.apple.alpha.app.Image;
import com.apple.alpha.assistant.DebugMessage;
import com.apple.alpha.core.MutableArray;
import com.apple.alpha.core.Point;
import com.apple.alpha.core.Rect;
import com.apple.alpha.core.Size;

public class SectionIconList extends BottomBackground
{
	/**
	 * -1 means no icon has been added yet; the first addSectionIcon sets it to 0.
	 */
	protected int currentSection = -1;
	protected MutableArray iconImages;
	protected Image whitewash;
	protected Image offscreen;
	protected Size iconSize;
	protected Point zeroPoint;
	protected float arrowWidth;
	protected Image arrow;
	protected boolean useArrow = false;
	protected boolean areIconsVisible = false;


	public SectionIconList(Rect frame)
	{
		super(frame);
		// useArrow is initialized to false, so in this class the arrow block is skipped.
		if (useArrow)
		{
			arrow = new Image("NSMenuArrow");
			arrow.lockFocus();
			whitewash.compositeToPoint(zeroPoint, 8);
			arrow.unlockFocus();
			arrowWidth = arrow.size().width;
		}
		zeroPoint = new Point(0.0f, 0.0f);
		// initIconSize must run before initImages, because the whitewash and offscreen images are
		// created at iconSize. Overrides called here run before any subclass field initializers.
		initIconSize();
		initImages();
	}

	/**
	 * Paints the focused whitewash image partly opaque, so that the destination-out composite in
	 * drawIcons fades an icon rather than erasing it.
	 */
	protected void drawWhitewash()
	{
		Color.colorWithCalibratedRGB(1.0f, 1.0f, 1.0f, 0.6f).drawSwatchInRect(new Rect(0.0f, 0.0f, iconSize.width, iconSize.height));
	}

	public void drawRect(Rect rectToBeDrawn)
	{
		super.drawRect(rectToBeDrawn);
		if (areIconsVisible)
			drawIcons(rectToBeDrawn);
	}

	public void setVisibleIcons(boolean visible)
	{
		areIconsVisible = visible;
		setNeedsDisplay(true);
	}

	public void addSectionIcon(Image icon)
	{
		try
		{
			// The clone is stored and resized, not the icon itself. If cloning throws, nothing is
			// added and no redraw is requested.
			Image copy = (Image) icon.clone();
			if (resizeIcons())
			{
				copy.setScalesWhenResized(true);
				copy.setSize(iconSize);
			}
			iconImages.addObject(copy);
			if (currentSection == -1)
				currentSection = 0;
			setNeedsDisplay(true);
		}
		catch (CloneNotSupportedException e)
		{
		}
	}

	public void nextSection()
	{
		// The index is not clamped: past the last icon only a debug message is printed, and
		// drawIcons then highlights no icon. The same holds below zero in previousSection.
		currentSection++;
		if (currentSection >= iconImages.count())
			DebugMessage.print(300, "SectionIconList:  currentSection >= iconImages.count()");
		setNeedsDisplay(true);
	}

	public void previousSection()
	{
		currentSection--;
		if (currentSection < 0)
			DebugMessage.print(300, "SectionIconList:  currentSection < 0");
		setNeedsDisplay(true);
	}

	protected void initIconSize()
	{
		iconSize = new Size(48.0f, 48.0f);
	}

	protected boolean resizeIcons()
	{
		return false;
	}

	protected void initImages()
	{
		iconImages = (MutableArray) MutableArray.arrayWithCapacity(6);
		whitewash = new Image(iconSize);
		whitewash.lockFocus();
		mainColor.set();
		drawWhitewash();
		whitewash.unlockFocus();
		offscreen = new Image(iconSize);
	}

	protected void drawIcons(Rect rectToBeDrawn)
	{
		float cellHeight = bounds().size().height;
		// Centers an icon of iconSize vertically; with a view height of 80 and icons 48 high, the
		// baseline is (80 - 48) / 2 = 16.
		float baseline = (cellHeight - iconSize.height) / 2.0f;
		float arrowBaseline = 0.0f;
		Point iconOrigin = new Point(10.0f, baseline);
		int n = iconImages.count();
		if (useArrow)
			arrowBaseline = (cellHeight - arrow.size().height) / 2.0f;
		for (int i = 0; i < n; i++)
		{
			Image icon = (Image) iconImages.objectAtIndex(i);
			// Each icon is recentered by its own height, so icons of different sizes still line up
			// on the middle.
			iconOrigin.y = (cellHeight - icon.size().height) / 2.0f;
			if (i == currentSection)
				icon.compositeToPoint(iconOrigin, 2);
			else
			{
				// Non-current icons are composed offscreen at their own size under the whitewash,
				// then drawn at iconOrigin.
				offscreen.setSize(icon.size());
				offscreen.lockFocus();
				icon.compositeToPoint(zeroPoint, 1);
				whitewash.compositeToPoint(zeroPoint, 8);
				offscreen.unlockFocus();
				offscreen.compositeToPoint(iconOrigin, 2);
			}
			// Steps right by the icon width plus a 12-point gap; from x = 10, a 48-wide icon puts
			// the next one at 70.
			iconOrigin.x += icon.size().width + 12.0f;
			if (useArrow && i < n - 1)
			{
				iconOrigin.y = arrowBaseline;
				arrow.compositeToPoint(iconOrigin, 2);
				iconOrigin.x += arrowWidth + 12.0f;
				iconOrigin.y = baseline;
			}
		}
	}
}
