package fntd.io;

import fntd.display.FNTDprogress;
import fntd.options.FNTDoptions;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads an options file as R writes it: one element per option group, named as the group's field
 * in FNTDoptions, with one attribute per option, named as the option's field.
 */
public class ImportOptionsFromR {
	public FNTDoptions fntdOptions;

	public ImportOptionsFromR(File file) throws ParserConfigurationException, SAXException, IOException{
		this(file, new FNTDoptions());
	}

	/**
	 * Read the file into the given options; options that the file does not give keep their values.
	 * @param file
	 * @param fntdOptions
	 */
	public ImportOptionsFromR(File file, FNTDoptions fntdOptions) throws ParserConfigurationException, SAXException, IOException{
		this.fntdOptions = fntdOptions;
		NodeList groups = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement().getChildNodes();
		for (int i = 0; i < groups.getLength(); i++){
			if (groups.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element group = (Element) groups.item(i);
			Object options = getField(fntdOptions, group.getTagName());
			if (options == null)
				continue;
			NamedNodeMap attributes = group.getAttributes();
			for (int j = 0; j < attributes.getLength(); j++)
				setField(options, group.getTagName(), attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
		}
	}

	private static Object getField(Object o, String name){
		try {
			return o.getClass().getField(name).get(o);
		} catch (ReflectiveOperationException e){
			FNTDprogress.error("Unknown option group: " + name);
			return null;
		}
	}

	private static void setField(Object o, String group, String name, String value){
		try {
			Field f = o.getClass().getField(name);
			if (f.getType() == int.class)
				f.setInt(o, Integer.parseInt(value));
			else if (f.getType() == double.class)
				f.setDouble(o, Double.parseDouble(value));
			else
				f.set(o, value);
		} catch (ReflectiveOperationException e){
			FNTDprogress.error("Unknown option: " + group + "." + name);
		}
	}
}
