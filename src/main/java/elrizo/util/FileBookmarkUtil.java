/*
 * Static helpers shared by the actions and the add dialog. They refresh the bookmark view, create
 * and cache two icon images, build the create-category input dialog and expose the root category
 * held by XmlAccessor. Each image is created on its first request and then kept in a static field,
 * so every caller gets the same Image.
 */
package elrizo.util;

import elrizo.Activator;
import elrizo.bean.Category;
import elrizo.views.BookmarkView;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Bookmark Utility.
 *
 */
public class FileBookmarkUtil {
	/** Close category image. */
	private static Image CATEGORY_CLOSE;
	/** Bookmark image. */
	private static Image BOOKMARK;

	/**
	 * Looks through the view references of the active page for the id "BookmarkView". It refreshes
	 * that view only if the view is already instantiated, because getView(false) does not restore
	 * it. This needs an active workbench window and page.
	 */
	public static void refreshView() {
		IWorkbench workbench = Activator.getDefault().getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();

		IViewReference[] references = page.getViewReferences();
		for (IViewReference r : references) {
			if (r.getId().equals("BookmarkView")) {
				BookmarkView view = (BookmarkView) r.getView(false);
				// A view not restored yet reads the stored tree when it opens.
				if (view != null) {
					view.refresh();
				}
				// Only the first matching reference is handled.
				break;
			}
		}
	}

	public static Image getCategoryCloseImg() {
		// Created on the first call and returned from the cache after that.
		if (CATEGORY_CLOSE == null) {
			ImageDescriptor descriptor = Activator
					.getImageDescriptor("icons/book_close_w.gif");
			CATEGORY_CLOSE = descriptor.createImage();
		}
		return CATEGORY_CLOSE;
	}

	public static Image getBookmarkImg() {
		if (BOOKMARK == null) {
			ImageDescriptor descriptor = Activator
					.getImageDescriptor("icons/bookmark_bl_b.gif");
			BOOKMARK = descriptor.createImage();
		}
		return BOOKMARK;
	}

	/**
	 * Each call builds a new dialog with "New Category" as the default text. The validator rejects
	 * an empty name and any name that isUnused finds on the root or on a category below it. For
	 * example, if a subcategory "Java" exists, typing "Java" shows the duplicate message and OK
	 * stays disabled.
	 */
	public static InputDialog getCreateCategoryDialog() {
		return new InputDialog(Display.getDefault().getActiveShell(),
				"新しいカテゴリ", "名前:", "New Category", new IInputValidator() {
					public String isValid(String newText) {
						if (newText.length() == 0) {
							return "カテゴリ名を入力してください。";
						} else if (!getRootCategory().isUnused(newText)) {
							return "カテゴリ名が重複しています。";
						}

						return null;
					}
				}) {
			protected Point getInitialSize() {
				return new Point(270, 160);
			}
		};
	}

	/**
	 * Delegates to XmlAccessor, so the validators check names against the tree that XmlAccessor
	 * currently holds.
	 */
	public static Category getRootCategory() {
		return XmlAccessor.getRootCategory();
	}

}
