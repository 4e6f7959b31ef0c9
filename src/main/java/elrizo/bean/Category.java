package elrizo.bean;

import elrizo.util.ElementType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bookmark category.
 *
 */
public class Category extends Bookmark {
	/** The category's child elements. */
	private ArrayList<Bookmark> children;

	/**
	 * Category constructor
	 * @param name name
	 */
	public Category(String name) {
		// Categories carry no path. The type is set after the super call so that it reads
		// CATEGORY.
		super(name, null);
		this.type = ElementType.CATEGORY;
		children = new ArrayList<Bookmark>();
	}

	/**
	 * Add the child element.
	 * @param child the element added as a child
	 */
	public void addChild(Bookmark child) {
		children.add(child);
		child.setParentCategory(this);
	}

	/**
	 * Remove the element determined in the passed parameter.
	 * @param child the element that should be removed
	 */
	public void removeChild(Bookmark child) {
		// Also clears the parent link, so the removed element no longer points back here.
		children.remove(child);
		child.setParentCategory(null);
	}
	public void clearChildren() {
		children.clear();
	}

	/**
	 * Returns child elements.
	 * @return element array
	 */
	public Bookmark[] getChildren() {
		// Returns a copy, so changing the array does not change the children.
		return children.toArray(new Bookmark[children.size()]);
	}
	
	/**
	 * Returns child element list.
	 * @return element list
	 */
	public List<Bookmark> getChildrenList() {
		// Returns the live list. Adding through it skips setting the parent link.
		return children;
	}

	/**
	 * Determines whether it has child elements.
	 * @return true : it has child elements. false : it does not have child elements
	 */
	public boolean hasChildren() {
		if (children.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if neither this category nor any category below it has the given name.
	 * @param checkName name to check
	 * @return false if the name is already used
	 */
	public boolean isUnused(String checkName) {
		// Searches this category and all nested categories depth first, and returns false on the
		// first match. Bookmarks with the same name do not count.
		if (getName().equals(checkName)) {
			return false;
		}
		if (hasChildren()) {
			for (Bookmark child : children) {
				if (child.getType() == ElementType.CATEGORY) {
					if (!((Category) child).isUnused(checkName))
						return false;
				}
			}
		} else {
			return true;
		}
		return true;
	}
}
