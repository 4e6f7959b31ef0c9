/*
 * Renames the bookmark or category that is selected in the view. selectionChanged stores the
 * current selection, and run takes its first element. run then opens an input dialog prefilled
 * with the current name. On OK it sets the new name, writes the tree to XML and refreshes the
 * view. run sets isCategory and oldName before the dialog opens because the validator reads them
 * each time it checks the text.
 */
package elrizo.actions;

import elrizo.bean.Bookmark;
import elrizo.util.ElementType;
import elrizo.util.FileBookmarkUtil;
import elrizo.util.XmlAccessor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Change element action.
 *
 */
public class ChangeAction implements IObjectActionDelegate {
	/**
	 * Last selection passed in by the workbench; run assumes it is a structured selection whose
	 * first element is a Bookmark.
	 */
	private ISelection selection;
	/**
	 * Tells the validator whether the category-only rules apply.
	 */
	private boolean isCategory = false;
	private String oldName = "";

	public ChangeAction() {
		super();
	}

	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		Bookmark bookmark = (Bookmark) ((IStructuredSelection) selection).getFirstElement();
		if (bookmark.getType() == ElementType.CATEGORY) {
			isCategory = true;
		} else if (bookmark.getType() == ElementType.BOOKMARK) {
			isCategory = false;
		}
		oldName = bookmark.getName();
		// The validator rejects an empty name, blocks renaming a category whose current name is
		// "Bookmark", and requires category names to be unused across the whole tree.
		InputDialog newDialog = new InputDialog(Display.getDefault().getActiveShell(), "名前を変更", "名前:", oldName, new IInputValidator() {
			public String isValid(String newText) {
				if (newText.length() == 0) {
					return "名前を入力してください。";
				} else if (isCategory && "Bookmark".equals(oldName)) {
					return "ルートは変更できません。";
				} else if (isCategory) {
					// isUnused returns false when the name is already used anywhere in the tree.
					// Plain bookmarks skip this duplicate check.
					if (!FileBookmarkUtil.getRootCategory().isUnused(newText)) {
						return "カテゴリ名が重複しています。";
					}
				}
				return null;
			}
		}) {
			protected Point getInitialSize() {
				return new Point(270, 160);
			}
		};
		// On cancel nothing changes. On OK the name is set first so that the save and the refresh
		// both see it.
		if (newDialog.open() == Window.OK) {
			bookmark.setName(newDialog.getValue());
			XmlAccessor.writeXml();
			FileBookmarkUtil.refreshView();
		}
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}
}
