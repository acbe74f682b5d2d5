/*
 * Reads files into line vectors or key-value maps, orders a map by its values and writes strings
 * to files. Line reading and saving each have a UTF-8 form and a platform-default form, and both
 * forms hand the charset to one private overload. getFileContentAsMap always reads as UTF-8.
 */
package ahmet.aker;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Util {
	public static Vector<String> getFileContentAsVectorUTF(String file) throws IOException{
		return getFileContentAsVector(file, Charset.forName("UTF-8"));
	}

	public static Vector<String> getFileContentAsVector(String file) throws IOException{
		return getFileContentAsVector(file, Charset.defaultCharset());
	}

	private static Vector<String> getFileContentAsVector(String file, Charset charset) throws IOException{
		// Lines come back in file order without their terminators, and an empty file gives an
		// empty vector.
		Vector<String> lines = new Vector<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
		String line = null;
		while((line = reader.readLine()) != null){
			lines.add(line);
		}
		reader.close();
		return lines;
	}

	// Each line is split on the separator into key and value; lines without it are left out.
	public static Map<String, String> getFileContentAsMap(String file, String separator, boolean lowerCase) throws IOException{
		Map<String, String> map = new HashMap<String, String>();
		Vector<String> lines = getFileContentAsVectorUTF(file);
		for(int i=0; i<lines.size(); i++){
			String line = lines.get(i);
			// Lowercasing happens before the split, so both keys and values are lowered.
			if(lowerCase){
				line = line.toLowerCase();
			}
			// The separator is a regular expression, and the limit of 2 keeps any later separators
			// in the value: on a tab, "a\tb\tc" gives key a and value "b\tc". When a key repeats,
			// its last line wins.
			String[] vals = line.split(separator, 2);
			if(vals.length == 2){
				map.put(vals[0].trim(), vals[1].trim());
			}
		}
		return map;
	}

	// Returns the entries in the order of their values, largest first when descending is true.
	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map, final boolean descending){
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		// Collections.sort is stable, so equal values keep the input map's iteration order.
		// Descending swaps the operands, so {a=1, b=3, c=2} comes out as b, c, a.
		Collections.sort(entries, (a, b) -> descending ? b.getValue().compareTo(a.getValue()) : a.getValue().compareTo(b.getValue()));
		// A LinkedHashMap keeps insertion order, which carries the sorted order to the caller.
		Map<K, V> sorted = new LinkedHashMap<K, V>();
		for(Map.Entry<K, V> entry : entries){
			sorted.put(entry.getKey(), entry.getValue());
		}
		return sorted;
	}

	public static void doSaveUTF(String file, String text) throws IOException{
		doSave(file, text, Charset.forName("UTF-8"));
	}

	public static void doSave(String file, String text) throws IOException{
		doSave(file, text, Charset.defaultCharset());
	}

	private static void doSave(String file, String text, Charset charset) throws IOException{
		// FileOutputStream creates the file or truncates it, and its folder must already exist.
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), charset);
		out.write(text);
		out.close();
	}
}
