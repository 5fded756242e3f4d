/*
 * Loads assistant documents from a fixed system directory and lists them in a one-column browser,
 * showing the selected one's icon, title and description and opening it through the assistant
 * controller. The constructor fills the assistants array, and awakeFromNib then needs the outlet
 * fields to be connected. The browser callbacks read row counts and titles from that same array,
 * so a browser row index is always the array index of its document.
 */
import com.apple.alpha.app.Browser;
import com.apple.alpha.app.BrowserCell;
import com.apple.alpha.app.Button;
import com.apple.alpha.app.ImageView;
import com.apple.alpha.app.TextField;
import com.apple.alpha.app.Window;
import com.apple.alpha.core.FileManager;
import com.apple.alpha.core.MutableArray;
import com.apple.alpha.core.ObjectiveCSelector;
import com.apple.alpha.core.Path;
import com.apple.alpha.core.Size;

public class IntroController
{
	public Browser assistantList;
	public AssistantController assistantController;
	public Button launchButton;
	public Window introWindow;
	public ImageView assistantIcon;
	public TextField assistantTitle;
	public TextField assistantDescription;
	
	private MutableArray assistants;

	static final String assistantsPath = "/System/Library/Assistants/";
	static final int MIN_WIDTH = 300;
	static final int MIN_HEIGHT = 300;

	public IntroController()
	{
		FileManager fm = FileManager.defaultManager();
		assistants = new MutableArray(fm.directoryContents(assistantsPath));
		
		// Walks backwards so that removing entry i never shifts the entries still to visit; with a
		// count of 3, i takes 2, 1, 0.
		for (int i = assistants.count(); i-- > 0;)
		{
			String path = (String) assistants.objectAtIndex(i);

			if (!Path.pathExtension(path).equals("assistant"))
			{
				assistants.removeObjectAtIndex(i);
				continue;
			}
			// A document that fails to load is dropped, so the array holds only loaded
			// AssistantDocument objects.
			try
			{
				AssistantDocument doc = new AssistantDocument(assistantsPath + path);
				assistants.replaceObjectAtIndex(i, doc);
			}
			catch (Exception e)
			{
				assistants.removeObjectAtIndex(i);
				continue;
			}
		}
	}
	
	public void awakeFromNib()
	{
		// With no assistants, the launch button is disabled and no row is selected; otherwise the
		// first row is selected and shown.
		if (assistants.count() == 0)
			launchButton.setEnabled(false);
		else
		{
			assistantList.selectRowInColumn(0, 0);
			displayInfoForDocument((AssistantDocument) assistants.objectAtIndex(0));
		}
		
		assistantList.setDoubleAction(new ObjectiveCSelector("launchSelectedAssistant:"));
		Size minWindowSize = new Size(MIN_WIDTH, MIN_HEIGHT);
		introWindow.setMinSize(minWindowSize);
	}

	public void launchSelectedAssistant(Object sender)
	{
		// Uses the selected row of column 0 as the index into assistants.
		assistantController.openAssistantDocument((AssistantDocument) assistants.objectAtIndex(assistantList.selectedRowInColumn(0)));
	}
	
	public void selectedNewAssistant(Object sender)
	{
		displayInfoForDocument((AssistantDocument) assistants.objectAtIndex(assistantList.selectedRowInColumn(0)));
	}

	private void displayInfoForDocument(AssistantDocument assistant)
	{
		assistantIcon.setImage(assistant.icon());
		assistantTitle.setStringValue(assistant.title());
		assistantDescription.setStringValue(assistant.description());
	}
	
	public int browserNumberOfRowsInColumn(Browser browser, int column)
	{
		// Only column 0 has rows.
		if (column == 0)
			return assistants.count();
		else
			return 0;
	}
	
	public void browserWillDisplayCell(Browser sender, Object cell, int row, int column)
	{
		if (column == 0)
		{
			BrowserCell browserCell = (BrowserCell) cell;
			AssistantDocument doc = (AssistantDocument) assistants.objectAtIndex(row);
			browserCell.setLeaf(true);
			browserCell.setStringValue(doc.title());
		}
	}
}
