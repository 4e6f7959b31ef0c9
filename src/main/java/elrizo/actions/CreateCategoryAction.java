/*
 * Adds a new subcategory under the selected element. selectionChanged keeps the selection, and run
 * casts its first element to Category, so the action only works when a category is selected. run
 * then opens the shared create-category dialog. On OK it attaches the new category, refreshes the
 * view and saves the XML.
 */
package elrizo.actions;

import elrizo.bean.Category;
import elrizo.util.FileBookmarkUtil;
import elrizo.util.XmlAccessor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Create New Category Action.
 *
 */
public class CreateCategoryAction implements IObjectActionDelegate {
	private ISelection selection;

	public CreateCategoryAction() {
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
		Category category = (Category) ((IStructuredSelection) selection).getFirstElement();
		// The dialog's validator already rejects empty or duplicate category names, so the value
		// read on OK needs no further checks.
		InputDialog newDialog = FileBookmarkUtil.getCreateCategoryDialog();
		if (newDialog.open() == Window.OK) {
			Category newCategory = new Category(newDialog.getValue());
			// addChild also sets the new category's parent to the selected category.
			category.addChild(newCategory);
			FileBookmarkUtil.refreshView();
			XmlAccessor.writeXml();
		}
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}
}
