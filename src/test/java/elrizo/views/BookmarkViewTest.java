/*
 * Checks that the view reloads the stored tree when opened and that a double-click opens a
 * bookmark's file in an editor.
 */
package elrizo.views;

import static org.junit.jupiter.api.Assertions.assertEquals;

import elrizo.Ui;
import elrizo.bean.Bookmark;
import elrizo.bean.Category;
import elrizo.util.XmlAccessor;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

class BookmarkViewTest {
	@Test
	void showsStoredTreeAfterRestart() throws Exception {
		// emptyTree both clears and stores, so earlier tests leave nothing behind.
		Category root = Ui.emptyTree();
		Category outer = new Category("outer");
		Category inner = new Category("inner");
		root.addChild(outer);
		outer.addChild(inner);
		inner.addChild(new Bookmark("a.txt", "/p/a.txt"));
		XmlAccessor.writeXml();
		// Forget the tree in memory, as a restart does.
		XmlAccessor.getRootCategory().clearChildren();

		// Opening the view anew calls readXml, so the tree shown can only come from the file.
		TreeItem rootItem = Ui.openView().getTree().getItem(0);
		assertEquals("Bookmark", rootItem.getText());
		TreeItem innerItem = rootItem.getItem(0).getItem(0);
		assertEquals("outer/inner", rootItem.getItem(0).getText() + "/" + innerItem.getText());
		assertEquals("/p/a.txt", ((Bookmark) innerItem.getItem(0).getData()).getPath());
	}

	@Test
	void doubleClickOpensFile() throws Exception {
		IFile file = Ui.file("b.txt");
		Ui.emptyTree().addChild(new Bookmark("b.txt", "/p/b.txt"));
		XmlAccessor.writeXml();

		Tree tree = Ui.openView().getTree();
		tree.setSelection(tree.getItem(0).getItem(0));
		// A default-selection event is what JFace reports as a double-click, reaching the view's
		// listener.
		tree.notifyListeners(SWT.DefaultSelection, new Event());
		// The active editor's input adapts back to the same workspace file.
		assertEquals(file, Ui.page().getActiveEditor().getEditorInput().getAdapter(IFile.class));
	}
}
