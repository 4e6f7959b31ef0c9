/*
 * Dialog that adds a bookmark with a preset name and path to a category picked from a tree.
 * createDialogArea reads the root category with XmlAccessor.readXml. It mirrors only the
 * categories into SWT tree items, and each item holds its Category as data. Callers must call
 * setBookmarkName and setBookmarkPath before open, because createDialogArea copies the name into
 * the text field. OK puts a Bookmark into the selected category and writes the XML. The create
 * button adds a category to both the tree and the model but does not save it.
 */
package elrizo.dialog;

import elrizo.bean.Bookmark;
import elrizo.bean.Category;
import elrizo.util.ElementType;
import elrizo.util.FileBookmarkUtil;
import elrizo.util.XmlAccessor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Add bookmark dialog.
 *
 */
public class AddDialog extends Dialog {
	private String name = "";
	private String path = "";
	private Text txtName = null;
	private Tree tree = null;
	/**
	 * Custom button id, distinct from OK_ID and CANCEL_ID, so buttonPressed can tell the
	 * new-category button apart.
	 */
	private final int CREATE_ID = 100;
	/**
	 * Model root loaded in createDialogArea. Categories made with the create button are attached
	 * beneath it.
	 */
	private Category rootCategory;

	public AddDialog(Shell parentShell) {
		super(parentShell);
	}

	protected Point getInitialSize() {
		return new Point(300, 300);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("ブックマークに追加");
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = false;
		composite.setLayout(layout);

		// name
		Label nameLabel = new Label(composite, SWT.NONE);
		nameLabel.setText("名前:");
		txtName = new Text(composite, SWT.SINGLE | SWT.BORDER);
		txtName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtName.setText(name);

		// tree
		Label folderLabel = new Label(composite, SWT.NONE);
		folderLabel.setText("作成先:");
		tree = new Tree(composite, SWT.SINGLE | SWT.BORDER);
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));

		TreeItem parentItem = new TreeItem(tree, SWT.NONE);
		rootCategory = XmlAccessor.readXml();
		parentItem.setText(rootCategory.getName());
		parentItem.setImage(getImage());
		parentItem.setData(rootCategory);

		// Selecting the root up front gives OK and the create button a selected item to read at
		// index 0.
		tree.setSelection(parentItem);
		setTreeItem(parentItem, rootCategory);

		return composite;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, CREATE_ID, "新しいカテゴリ", false);
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			String inputName = txtName.getText();
			// A blank field falls back to the preset name. For example, after
			// setBookmarkName("a.txt") and a cleared field, the bookmark is named "a.txt".
			if (inputName == null || "".equals(inputName)) {
				inputName = name;
			}
			TreeItem selectItem = tree.getSelection()[0];
			Category category = (Category) selectItem.getData();
			// The path comes only from setBookmarkPath and is not shown or edited in the dialog.
			Bookmark bookmark = new Bookmark(inputName, path);
			category.addChild(bookmark);
			XmlAccessor.writeXml();
			setReturnCode(buttonId);
			close();
		} else if (buttonId == CREATE_ID) {
			InputDialog newDialog = FileBookmarkUtil.getCreateCategoryDialog();
			if (newDialog.open() == Window.OK) {
				TreeItem item = tree.getSelection()[0];
				// The new category goes under the selected item in both the tree and the model. It
				// then becomes the selection, so a following OK places the bookmark inside it.
				TreeItem newItem = new TreeItem(item, SWT.NONE);
				newItem.setText(newDialog.getValue());
				newItem.setImage(getImage());
				Category category = new Category(newDialog.getValue());
				newItem.setData(category);
				Category selectCategory = (Category) item.getData();
				selectCategory.addChild(category);
				tree.setSelection(newItem);
			}
		}
		// For CANCEL_ID this hands control to Dialog's default cancel handling, which closes the
		// dialog. Dialog does nothing for custom ids such as CREATE_ID, so the dialog stays open.
		super.buttonPressed(buttonId);
	}

	/**
	 * Depth-first walk that adds one tree item per child category and recurses into it. Plain
	 * bookmarks are skipped, so only categories can be chosen as targets.
	 */
	private void setTreeItem(TreeItem parentItem, Category category) {
		if (!category.hasChildren()) {
			return;
		}

		for (Bookmark child : category.getChildren()) {
			if (child.getType() == ElementType.CATEGORY) {
				TreeItem childItem = new TreeItem(parentItem, SWT.NONE);
				childItem.setData(child);
				childItem.setText(child.getName());
				childItem.setImage(getImage());

				setTreeItem(childItem, (Category) child);
			}
		}
	}

	/**
	 * Shared image cached by FileBookmarkUtil, so every item reuses one Image instance.
	 */
	private Image getImage() {
		return FileBookmarkUtil.getCategoryCloseImg();
	}

	public void setBookmarkName(String name) {
		this.name = name;
	}

	public void setBookmarkPath(String path) {
		this.path = path;
	}

}
