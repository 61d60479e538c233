/*
 * Helpers for offline teaching content. It configures XStream to read praise upload XML and pulls
 * media paths and attachment ids out of HTML or entity-escaped markup. The extension constants
 * drive `convertSuffix`, which rewrites a path's suffix to the converted file type.
 * `interceptImgPath` runs two regex passes and normalises each path it finds through
 * `convertSuffix`. `getResourcesFilePath` turns matching attachment anchors into a query string.
 */
package com.we.biz.praise.service.xstream;

import com.thoughtworks.xstream.XStream;
import com.we.biz.praise.dto.PraiseOffLineDto;
import com.we.biz.praise.dto.RootDto;
import com.we.core.common.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OffLineUtil {
	// 线下文档
	public static final String PDF_FILE = ".doc,.docx,.ppt,.pptx,.xls,.xlsx";
	public static final String PDF_SUFFIX = ".pdf";
	// 线下视频
	public static final String MP4_FILE = ".wmv,.avi,.flv,.mov,.m4v";
	public static final String MP4_SUFFIX = ".mp4";
	// 线下音频
	public static final String MP3_FILE = ".wav,.wma,.m4a,.mp2,.m4a,.amr";
	public static final String MP3_SUFFIX = ".mp3";

	public static void xStreamAliasEntity(XStream xStream) {
	}

	public static void xStreamUploadAliasEntity(XStream xStream) {
		// Default security plus `allowTypes` limits deserialisation to the listed classes, so XML
		// naming any other type is rejected.
		XStream.setupDefaultSecurity(xStream);
		xStream.allowTypes(new Class[] { RootDto.class, PraiseOffLineDto.class, java.util.Date.class,
				java.sql.Timestamp.class });
		xStream.registerConverter(new DateConverter());
		// The `root` and `praise` element names map to the DTOs; this must be registered before
		// `fromXML` runs.
		xStream.alias("root", RootDto.class);
		xStream.alias("praise", PraiseOffLineDto.class);
	}

	/**
	 * <br>
	 * (decription:截取字符串中的图片路径)
	 */
	public static List<String> interceptImgPath(String xmlStr) {
		// Matched tags are appended with a leading comma, e.g. ",<img …/>,<video …/>", and the
		// second pass searches this joined string.
		String img = "";
		List<String> pics = new ArrayList<>();
		// 只抽取类型type中带有以下类型的标签
		// uploadImg这个注意flash和html的转意不一样
		// music这个只存在于html中
		// video这个flash和html的转意一样
		// attachment这个只存在于flash中
		String regEx_img = "(<|&lt;)(img|audio|video|a)[^>|&gt;].*?type\\s*=\\s*(\"|'|&quot;|&apos;)(uploadImg|music|video|attachment)(\"|'|&quot;|&apos;).*?(/){0,1}(>|&gt;)";
		// The pattern matches a tag opened by `<` or `&lt;`, named img, audio, video or a, whose
		// `type` attribute holds one of four values quoted with raw or entity quotes; case is
		// ignored.
		Pattern p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
		Matcher m_image = p_image.matcher(xmlStr);
		while (m_image.find()) {
			img = img + "," + m_image.group();
		}

		// 匹配<img/video/audio/a>中的src/href/poster数据
		Matcher m = Pattern
				.compile("(src|href|poster)\\s*=\\s*(\"|'|&quot;|&apos;){1}(.*?)(\"|'|&quot;|&apos;|>|\\s+){1}")
				.matcher(img);
		// Group 3 is the attribute value, read lazily up to the next quote, `>` or whitespace,
		// e.g. src="x/B.DOCX?v=1" gives "x/B.DOCX".
		while (m.find()) {
			// 处理src,防止出现?后面的
			String group = m.group(3);
			// Anything from the first "?" on is cut, so "x/B.DOCX?v=1" becomes "x/B.DOCX" before
			// suffix conversion.
			if (group.contains("?")) {
				group = group.substring(0, group.indexOf("?"));
			}
			// 处理后缀名值不对应问题
			group = convertSuffix(group);
			pics.add(group);
		}
		return pics;
	}

	/**
	 * <br>
	 * (decription:处理后缀名极其不对应的问题)
	 * 
	 * @param path
	 * @return
	 */
	public static String convertSuffix(String path) {
		if (Util.isEmpty(path)) {
			return "";
		}
		// The last dot marks the suffix; a path with no dot is returned as is.
		int index = path.lastIndexOf(".");
		if (index == -1) {
			return path;
		}
		// 后缀转为小写
		String suffix = path.substring(index).toLowerCase();
		path = path.substring(0, index) + suffix;

		// Only a whole listed suffix maps, e.g. "File.DOCX" becomes "File.pdf" and "clip.MOV"
		// becomes "clip.mp4".
		if (Arrays.asList(PDF_FILE.split(",")).contains(suffix)) {
			path = path.substring(0, index) + PDF_SUFFIX;
		} else if (Arrays.asList(MP4_FILE.split(",")).contains(suffix)) {
			path = path.substring(0, index) + MP4_SUFFIX;
		} else if (Arrays.asList(MP3_FILE.split(",")).contains(suffix)) {
			path = path.substring(0, index) + MP3_SUFFIX;
		}
		return path;
	}

	/**
	 * <br>
	 * (decription:教学过程中的附件)
	 * 
	 * @param content
	 * @return
	 */
	public static String getResourcesFilePath(String content) {
		// Returns an empty string for empty content or when no anchor matches.
		String ids = "";
		String fromflags = "";
		if (Util.isEmpty(content)) {
			return ids;
		}

		// 只抽取id以xa_res_开头且onclick调用previewres的<a>标签,这个注意flash和html的转意不一样
		String regEx_filePath = "(<|&lt;)[a][^>|&gt;].*?id\\s*?=\\s*?(\"|'|&quot;|&apos;)xa_res_(.*?)(\"|'|&quot;|&apos;?)\\s*?onclick=(\"|'|&quot;|&apos;?)previewres\\(?(\"|'|&quot;|&apos;?)(.*?)(\"|'|&quot;|&apos;?)[,]?(\"|'|&quot;|&apos;)(.*?)(\"|'|&quot;|&apos;?)[\\);].*?(/){0,1}(>|&gt;)";
		Pattern p_filePath = Pattern.compile(regEx_filePath, Pattern.CASE_INSENSITIVE);
		Matcher m_filePath = p_filePath.matcher(content);
		int i = 1;
		while (m_filePath.find()) {
			// Only the first match is written without a comma, so both lists come out
			// comma-separated with no leading comma.
			if (i == 1) {
				ids += m_filePath.group(10);
				fromflags += m_filePath.group(7);
			} else {
				ids += "," + m_filePath.group(10);
				fromflags += "," + m_filePath.group(7);
			}
			i++;
		}
		if (Util.isEmpty(ids)) {
			return ids;
		}
		// For example, anchors calling previewres(f1,id1) and previewres(f2,id2) give
		// "ids=id1,id2&fromflags=f1,f2".
		return "ids=" + ids + "&fromflags=" + fromflags;
	}
}
