/*
 * Checks OffLineUtil's string helpers against small HTML and file-name samples, covering
 * extraction of typed tags, suffix conversion, and parsing of resource links into a query string.
 */
package com.we.biz.praise.service.xstream;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class OffLineUtilTest {

	@Test
	void interceptImgPathTakesTypedTags() {
		String html = "<p><img src=\"a/b.PNG?x=1\" type=\"uploadImg\"/><a href=\"f.DOCX\" type=\"attachment\">f</a>"
				+ "<img src=\"c.png\"/></p>";
		// Only tags with a type attribute count. The query string is dropped and the suffix
		// converted, so .PNG becomes png and .DOCX becomes pdf, while the untyped img is ignored.
		assertEquals(List.of("a/b.png", "f.pdf"), OffLineUtil.interceptImgPath(html));
	}

	@Test
	void convertSuffixLowersAndMaps() {
		// DOCX maps to pdf, MOV to mp4 and WAV to mp3. JPG is only lowercased and keeps the base
		// name's case, and names without a dot, or empty names, pass through unchanged.
		assertEquals("File.pdf", OffLineUtil.convertSuffix("File.DOCX"));
		assertEquals("clip.mp4", OffLineUtil.convertSuffix("clip.MOV"));
		assertEquals("song.mp3", OffLineUtil.convertSuffix("song.WAV"));
		assertEquals("a/B.jpg", OffLineUtil.convertSuffix("a/B.JPG"));
		assertEquals("noext", OffLineUtil.convertSuffix("noext"));
		assertEquals("", OffLineUtil.convertSuffix(""));
	}

	@Test
	void getResourcesFilePathJoinsLinks() {
		// "%<s" repeats the number, so link n carries fromflag fn and id idn. Ids and flags are
		// each joined in link order, and text with no link gives an empty string.
		String link = "<a id=\"xa_res_%s\" onclick=\"previewres('f%<s','id%<s');\">x</a>";
		assertEquals("ids=id1,id2&fromflags=f1,f2",
				OffLineUtil.getResourcesFilePath(String.format(link, 1) + String.format(link, 2)));
		assertEquals("", OffLineUtil.getResourcesFilePath("<p>none</p>"));
	}
}
