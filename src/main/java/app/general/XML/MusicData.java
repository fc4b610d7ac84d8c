/*
 * Holds one music entry's fields as raw strings from music.xml.
 */
package app.general.XML;

public class MusicData {
	public String AppPageNumber, Volume, MusicNumber, PgNum, PageNumber;
}
