// Stand-in for libGDX (0.9-era API): parses with the JDK's parser. An element without
// attributes has null attributes, getChild(i) counts child elements only, and a missing
// attribute throws.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlReader {
	public static class Element {
		final String name;
		ObjectMap<String, String> attributes;
		final Array<Element> children = new Array<Element>();
		String text;

		Element(Node node) {
			name = node.getNodeName();
			NamedNodeMap attrs = node.getAttributes();
			if (attrs.getLength() > 0) {
				attributes = new ObjectMap<String, String>();
				for (int i = 0; i < attrs.getLength(); i++)
					attributes.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
			}
			StringBuilder content = new StringBuilder();
			for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE) children.add(new Element(child));
				else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
					content.append(child.getNodeValue());
			}
			String trimmed = content.toString().trim();
			text = trimmed.isEmpty() ? null : trimmed;
		}

		public ObjectMap<String, String> getAttributes() {
			return attributes;
		}

		/**
		 * A missing attribute throws a plain RuntimeException here, while libGDX throws
		 * GdxRuntimeException, so a catch of that type will not see it.
		 */
		public String getAttribute(String name) {
			if (attributes == null || !attributes.containsKey(name))
				throw new RuntimeException("Element " + this.name + " doesn't have attribute: " + name);
			return attributes.get(name);
		}

		public float getFloatAttribute(String name) {
			return Float.parseFloat(getAttribute(name));
		}

		public int getIntAttribute(String name) {
			return Integer.parseInt(getAttribute(name));
		}

		public String getText() {
			return text;
		}

		public Element getChild(int index) {
			return children.get(index);
		}

		public Element getChildByName(String name) {
			for (Element child : children)
				if (child.name.equals(name)) return child;
			return null;
		}

		public Array<Element> getChildrenByName(String name) {
			Array<Element> matched = new Array<Element>();
			for (Element child : children)
				if (child.name.equals(name)) matched.add(child);
			return matched;
		}
	}

	public Element parse(FileHandle file) throws IOException {
		try (InputStream in = file.read()) {
			return new Element(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Error parsing file: " + file, e);
		}
	}
}
