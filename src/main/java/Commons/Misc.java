package Commons;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

/**
 * Small helpers shared by the packages.
 */
public class Misc {
	/**
	 * Return the file of a resource on the class path.
	 * @param name resource path, e.g. "TestImages/IBCT.Options.TestImages.xml"
	 * @return
	 * @throws IOException
	 */
	public static File getFileFromRessources(String name) throws IOException{
		return new File(URLDecoder.decode(Misc.class.getClassLoader().getResource(name).getFile(), "UTF-8"));
	}
}
