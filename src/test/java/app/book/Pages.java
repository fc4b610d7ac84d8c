package app.book;

/** Lets tests outside the package read which page the book shows. */
public class Pages {
	public static int current(Book book) {
		return book.pageContainer.currentPageNumber;
	}
}
