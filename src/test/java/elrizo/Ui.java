package elrizo;

import elrizo.bean.RootCategory;
import elrizo.util.XmlAccessor;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Test helpers that drive the workbench as a user would.
 *
 */
public class Ui {
	/** Stores an empty tree and returns its root. */
	public static RootCategory emptyTree() {
		RootCategory root = XmlAccessor.readXml();
		root.clearChildren();
		XmlAccessor.writeXml();
		return root;
	}

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** Returns the file of that name in project "p", making both when missing. */
	public static IFile file(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("p");
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		IFile file = project.getFile(name);
		if (!file.exists()) {
			file.create(new ByteArrayInputStream(new byte[0]), true, null);
		}
		return file;
	}

	/** Opens the view anew, so that it loads the stored tree, and returns its viewer. */
	public static TreeViewer openView() throws Exception {
		IViewPart view = page().findView("BookmarkView");
		if (view != null) {
			page().hideView(view);
		}
		return (TreeViewer) page().showView("BookmarkView").getSite().getSelectionProvider();
	}

	/** Clicks the context menu item of the given label on the control's selection. */
	public static void clickMenu(Control control, String label) {
		Menu menu = control.getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem item : menu.getItems()) {
			if (label.equals(item.getText())) {
				item.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new AssertionError("no menu item " + label);
	}

	/** Answers the next dialog of the given type once it is open. */
	public static <T extends Window> void answer(Class<T> type, Consumer<T> answer) {
		Display.getCurrent().asyncExec(() -> {
			for (Shell shell : Display.getCurrent().getShells()) {
				if (type.isInstance(shell.getData())) {
					answer.accept(type.cast(shell.getData()));
					return;
				}
			}
			throw new AssertionError("no dialog " + type.getName());
		});
	}

	/** Returns the widgets of the given type in the dialog, in order. */
	public static <T> List<T> widgets(Window dialog, Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(dialog.getShell(), type, found);
		return found;
	}

	private static <T> void collect(Composite composite, Class<T> type, List<T> found) {
		for (Control child : composite.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			} else if (child instanceof Composite) {
				collect((Composite) child, type, found);
			}
		}
	}

	/** Returns the dialog's button of the given id. */
	public static Button button(Window dialog, int id) {
		return widgets(dialog, Button.class).stream().filter(b -> Integer.valueOf(id).equals(b.getData())).findFirst().get();
	}

	/** Presses the dialog's button of the given id. */
	public static void press(Window dialog, int id) {
		button(dialog, id).notifyListeners(SWT.Selection, new Event());
	}
}
