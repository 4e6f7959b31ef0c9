package elrizo.bean;

import elrizo.util.ElementType;

/**
 * Bookmark of a workspace file.
 *
 */
public class Bookmark {
	/** Element type; Category sets CATEGORY. */
	protected ElementType type;
	private String name;
	/** Workspace path of the file. */
	private String path;
	private Category parentCategory;

	/**
	 * Bookmark constructor
	 * @param name name
	 * @param path workspace path of the file
	 */
	public Bookmark(String name, String path) {
		this.name = name;
		this.path = path;
		this.type = ElementType.BOOKMARK;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public ElementType getType() {
		return type;
	}

	public void setParentCategory(Category parentCategory) {
		this.parentCategory = parentCategory;
	}
}
