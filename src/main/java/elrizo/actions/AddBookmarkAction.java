/*
 * Contributes a file context-menu action: selectionChanged keeps the selection, and run turns its
 * first element into a workspace file, opens AddDialog prefilled with that file's name and full
 * path, and refreshes the bookmark view only when the dialog ends with OK.
 */
package elrizo.actions;

import elrizo.dialog.AddDialog;
import elrizo.util.FileBookmarkUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Add bookmark action.
 *
 */
public class AddBookmarkAction implements IObjectActionDelegate {
	private ISelection selection;

	public AddBookmarkAction() {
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
		IFile file = Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), IFile.class);
		AddDialog dialog = new AddDialog(Display.getDefault().getActiveShell());
		dialog.setBookmarkName(file.getName());
		dialog.setBookmarkPath(file.getFullPath().toString());
		if (dialog.open() == Window.OK) {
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
