/*
 * Drives the view's and the Project Explorer's context menus as a user would and checks both the
 * visible tree and the tree reread from bookmark.xml. Every dialog answer is queued with Ui.answer
 * before the click, because the click opens a modal dialog whose event loop then runs the queued
 * answer; queuing after the click would not run while the dialog is open.
 */
package elrizo.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import elrizo.Ui;
import elrizo.bean.Bookmark;
import elrizo.bean.Category;
import elrizo.dialog.AddDialog;
import elrizo.util.XmlAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.junit.jupiter.api.Test;

class ActionsTest {
	/** Types the name into the next input dialog and presses OK. */
	private static void answerName(String name) {
		Ui.answer(InputDialog.class, dialog -> {
			Ui.widgets(dialog, Text.class).get(0).setText(name);
			Ui.press(dialog, IDialogConstants.OK_ID);
		});
	}

	/** Types each name into the next input dialog, noting its message and OK's state, then cancels. */
	private static List<String> tryNames(String... names) {
		List<String> results = new ArrayList<>();
		Ui.answer(InputDialog.class, dialog -> {
			for (String name : names) {
				Ui.widgets(dialog, Text.class).get(0).setText(name);
				// Each entry is the trimmed message text followed by OK's enabled state, so an
				// accepted name gives just true.
				results.add(Ui.widgets(dialog, Text.class).get(1).getText().trim() + Ui.button(dialog, IDialogConstants.OK_ID).isEnabled());
			}
			Ui.press(dialog, IDialogConstants.CANCEL_ID);
		});
		return results;
	}

	/** Stores a root holding categories A and B, with C inside B, and opens the view on it. */
	private static Tree openViewOnTree() throws Exception {
		// Gives items root Bookmark, A at index 0 and B at index 1, with C as B's only child.
		Category root = Ui.emptyTree();
		Category b = new Category("B");
		root.addChild(new Category("A"));
		root.addChild(b);
		b.addChild(new Category("C"));
		XmlAccessor.writeXml();
		return Ui.openView().getTree();
	}

	/** Clicks ブックマークに追加 on the file in the Project Explorer, and answers AddDialog. */
	private static void addFromExplorer(String name, Consumer<AddDialog> answer) throws Exception {
		IViewPart explorer = Ui.page().showView(IPageLayout.ID_PROJECT_EXPLORER);
		((ISetSelectionTarget) explorer).selectReveal(new StructuredSelection(Ui.file(name)));
		Ui.answer(AddDialog.class, answer);
		Ui.clickMenu(((Viewer) explorer.getSite().getSelectionProvider()).getControl(), "ブックマークに追加");
	}

	@Test
	void createsNestedCategory() throws Exception {
		Tree tree = openViewOnTree();
		// Selects B; the new category D follows C, so it sits at index 1.
		tree.setSelection(tree.getItem(0).getItem(1));
		answerName("D");
		Ui.clickMenu(tree, "新しいカテゴリ");
		assertEquals("D", tree.getItem(0).getItem(1).getItem(1).getText());
		// readXml rereads the file, showing the change was stored and not only drawn.
		assertEquals("D", ((Category) XmlAccessor.readXml().getChildren()[1]).getChildren()[1].getName());
	}

	@Test
	void renamesCategory() throws Exception {
		Tree tree = openViewOnTree();
		tree.setSelection(tree.getItem(0).getItem(0));
		answerName("Z");
		Ui.clickMenu(tree, "名前を変更");
		assertEquals("Z", tree.getItem(0).getItem(0).getText());
		assertEquals("Z", XmlAccessor.readXml().getChildren()[0].getName());
	}

	@Test
	void nameRulesAndCancel() throws Exception {
		Tree tree = openViewOnTree();
		TreeItem root = tree.getItem(0);
		tree.setSelection(root);
		List<String> create = tryNames("", "C", "D");
		Ui.clickMenu(tree, "新しいカテゴリ");
		// C counts as a duplicate though it lies under B rather than under the selected root.
		assertEquals(List.of("カテゴリ名を入力してください。false", "カテゴリ名が重複しています。false", "true"), create);
		tree.setSelection(root.getItem(0));
		List<String> rename = tryNames("", "C", "D");
		Ui.clickMenu(tree, "名前を変更");
		assertEquals(List.of("名前を入力してください。false", "カテゴリ名が重複しています。false", "true"), rename);
		// The root rejects even a name not yet used.
		tree.setSelection(root);
		List<String> renameRoot = tryNames("D");
		Ui.clickMenu(tree, "名前を変更");
		assertEquals(List.of("ルートは変更できません。false"), renameRoot);
		// After the cancels nothing changed, in the view or in the file.
		assertEquals("Bookmark/A/B", root.getText() + "/" + root.getItem(0).getText() + "/" + root.getItem(1).getText());
		assertEquals(2, XmlAccessor.readXml().getChildren().length);
	}

	@Test
	void addsFileIntoChosenCategory() throws Exception {
		Tree view = openViewOnTree();
		addFromExplorer("c.txt", dialog -> {
			Tree tree = Ui.widgets(dialog, Tree.class).get(0);
			// Chooses A in the dialog's own tree as the target category.
			tree.setSelection(tree.getItem(0).getItem(0));
			Ui.widgets(dialog, Text.class).get(0).setText("memo");
			Ui.press(dialog, IDialogConstants.OK_ID);
		});
		assertEquals("memo", view.getItem(0).getItem(0).getItem(0).getText());
		Bookmark stored = ((Category) XmlAccessor.readXml().getChildren()[0]).getChildren()[0];
		// The typed name replaces the prefilled one, while the path is the file's full workspace
		// path.
		assertEquals("memo /p/c.txt", stored.getName() + " " + stored.getPath());
	}

	@Test
	void addsFileIntoNewCategoryUnderItsName() throws Exception {
		openViewOnTree();
		addFromExplorer("d.txt", dialog -> {
			Tree tree = Ui.widgets(dialog, Tree.class).get(0);
			tree.setSelection(tree.getItem(0).getItem(0));
			answerName("N");
			// Pressing the button with id 100 opens the input dialog that answerName has already
			// queued its answer for; N is then found as A's first child.
			Ui.press(dialog, 100);
			// With the name cleared, the stored bookmark takes the file name d.txt.
			Ui.widgets(dialog, Text.class).get(0).setText("");
			Ui.press(dialog, IDialogConstants.OK_ID);
		});
		Category created = (Category) ((Category) XmlAccessor.readXml().getChildren()[0]).getChildren()[0];
		assertEquals("N d.txt", created.getName() + " " + created.getChildren()[0].getName());
	}
}
