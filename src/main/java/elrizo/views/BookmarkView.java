/*
 * Shows the tree held by XmlAccessor in a single-selection tree viewer. createPartControl loads
 * the stored tree first, then sets an input that only triggers the content provider, which answers
 * the in-memory root as the sole top element. Double-clicking opens a bookmark's file or toggles a
 * category, the context menu is left for contributions, and the viewer is published as the site's
 * selection provider; refresh redraws after the model changes.
 */
package elrizo.views;

import elrizo.bean.Bookmark;
import elrizo.bean.Category;
import elrizo.util.ElementType;
import elrizo.util.FileBookmarkUtil;
import elrizo.util.XmlAccessor;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.ViewPart;

/**
 * Bookmark view: the root category and everything below it.
 *
 */
public class BookmarkView extends ViewPart {
	private TreeViewer viewer;

	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.SINGLE);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object inputElement) {
				// The input is ignored, so a readXml that replaces the root shows up on the next
				// refresh.
				return new Object[] { XmlAccessor.getRootCategory() };
			}

			public Object[] getChildren(Object parentElement) {
				return ((Category) parentElement).getChildren();
			}

			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				return element instanceof Category && ((Category) element).hasChildren();
			}
		});
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return ((Bookmark) element).getName();
			}

			public Image getImage(Object element) {
				if (((Bookmark) element).getType() == ElementType.CATEGORY) {
					return FileBookmarkUtil.getCategoryCloseImg();
				}
				return FileBookmarkUtil.getBookmarkImg();
			}
		});
		// A double-click opens a bookmark's file, and expands or collapses a category.
		viewer.addDoubleClickListener(event -> {
			Bookmark bookmark = (Bookmark) ((IStructuredSelection) event.getSelection()).getFirstElement();
			if (bookmark.getType() == ElementType.CATEGORY) {
				viewer.setExpandedState(bookmark, !viewer.getExpandedState(bookmark));
				return;
			}
			try {
				// The stored path is a workspace-relative full path such as /p/b.txt, resolved to
				// a file in the workspace root.
				IDE.openEditor(getSite().getPage(), ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(bookmark.getPath())));
			} catch (PartInitException e) {
				ErrorDialog.openError(getSite().getShell(), null, null, e.getStatus());
			}
		});
		viewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		// Must run before setInput so the first getElements already sees the stored tree.
		XmlAccessor.readXml();
		viewer.setInput(getViewSite());

		MenuManager menuManager = new MenuManager();
		// Contributions registered for this view are placed at the additions separator.
		menuManager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));
		getSite().registerContextMenu(menuManager, viewer);
		// Publishing the selection lets contributed actions act on the selected node.
		getSite().setSelectionProvider(viewer);
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/**
	 * Redraws the tree from the model held in memory, all expanded as when the view opens.
	 */
	public void refresh() {
		viewer.refresh();
		viewer.expandAll();
	}
}
