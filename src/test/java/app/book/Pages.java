package app.book;

/** Lets tests outside the package read what the book shows. */
public class Pages {
	public static int current(Book book) {
		return book.pageContainer.currentPageNumber;
	}

	public static int area(Book book) {
		return book.pageContainer.currentAreaNum;
	}

	public static boolean wordsVisible(Book book) {
		return book.pageContainer.activePage.wordsContainer.visible;
	}

	public static boolean markersVisible(Book book) {
		return book.pageContainer.activePage.markerContainer.visible;
	}
}
