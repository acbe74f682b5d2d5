/*
 * Builds a list of part-of-speech tag patterns from a tab-separated term list, one term per line
 * after the first. Each term is split on whitespace and tagged, and its tags, joined by tabs, form
 * a key whose count goes up by one for each term that has that tag sequence. After the counts are
 * sorted, each pattern passes a length limit and then the filter for the language in targetLang.
 * The patterns that pass are written one per line to a grammar file named after that language.
 */
package ahmet.aker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class GeneralPOSTaggerLocalRunEnglishPatternGeneration {
	public static void main(String[] args)throws ClassNotFoundException, IOException {
		String targetLang = "EN";
		// index picks the tab column that holds the term; the same column is printed for the first
		// line and read for every later line.
		int index = 0;
		String fileToReadFrom = "D:/work/TAAS/acl2013/allBasedOnEurovoc/eurovocTermList.txt";
		String fileToSaveTo = "termGrammar/"+targetLang+"_TERM_GRAMMAR.txt";
		POSTaggersALanguage posTagger = new POSTaggersALanguage();
		StringBuffer buffer = new StringBuffer();

		Vector<String> sentences = Util.getFileContentAsVectorUTF(fileToReadFrom);
		
		Map<String, Integer> patterns = new HashMap<String, Integer>();
		
		// The first line is only printed; the loop starts at 1, so that line never adds to the
		// counts.
		System.out.println(sentences.get(0).split("\t")[index]);
		
		for(int i=1; i<sentences.size(); i++){
			String sentence = sentences.get(i);
			String[] vals = sentence.split("\t");
			sentence = vals[index];
			// Tokens come from a whitespace split, so the tag array has one tag per word of the
			// term.
			String[] tokens = sentence.split("\\s");
			
			
			String[] tags = posTagger.posTag(tokens, targetLang.toLowerCase(), "D:/work/workspace/ahmet.aker.POSTaggersALanguage");
			StringBuffer local = new StringBuffer();
			for(int t=0; t<tags.length; t++){
				local.append(tags[t]).append("\t");
			}
			
			// The key is the tags joined by tabs with the last tab trimmed, e.g. tags JJ and NN
			// give "JJ", a tab, "NN"; get and put must use this same key for the count to add up.
			Integer count = patterns.get(local.toString().trim());
			if(count == null){
				count = new Integer(0);
			}
			count = new Integer(count.intValue()+1);
			patterns.put(local.toString().trim(), count);
		}
		
		// Filtering runs after sorting and only drops keys, so the saved grammar keeps the order
		// returned by Util.sortByValue.
		patterns = Util.sortByValue(patterns, true);
		Iterator<String> it = patterns.keySet().iterator();
		
		while(it.hasNext()){
			String key = it.next();
			String[] vals = key.split("\t");

			// Patterns of more than four tags are dropped whatever the language.
			if(vals.length > 4){
				continue;
			}
			
			// Only the branch matching targetLang runs; with "EN" set above, only the EN rules at
			// the end apply.
			if(targetLang.equalsIgnoreCase("IT")){
				// Specify here the grammars to exclude/include
				if(key.startsWith("N")
						|| key.startsWith("PU")
						|| key.startsWith("D")
						|| key.startsWith("R")
						|| key.startsWith("V")
						|| ((vals.length == 1) && (!key.startsWith("S")))
						){
						continue;
				}
				
				if((vals[vals.length-1].startsWith("S"))){
					if(key.contains("CC")){
						// Splitting on the conjunction tag drops a coordination whose right side
						// starts with a determiner-like tag or holds just one tag, e.g.
						// "S\tCC\tS" is dropped.
						String[] split = key.split("CC");
						if(split[0].startsWith("S")){
							if((split[1].trim().startsWith("R"))){
								continue;
							}
							String[] split1 = split[1].trim().split("\\s");
							if(split1.length == 1){
								continue;
							}
						}
					}
				}else{
					continue;
				}
			}else if(targetLang.equalsIgnoreCase("DE")){
				if(key.contains("$")
						|| key.startsWith("V")
						|| key.startsWith("ART")
						|| ((vals.length == 1) && (!key.startsWith("N")))
						)
						{
				continue;
			}
			if((vals[vals.length-1].startsWith("N"))){
				if(key.contains("KON")){
					String[] split = key.split("KON");
					if(split[0].startsWith("N")){
						if((split[1].trim().startsWith("ART"))){
							continue;
						}
						String[] split1 = split[1].trim().split("\\s");
						if(split1.length == 1){
							continue;
						}
					}
				}
				
			}else{
				continue;
			}
			}else if(targetLang.equalsIgnoreCase("FR")){
				System.out.println(key);
				if(key.contains("PONCT")
						|| key.startsWith("V")
						|| key.startsWith("DET")
						|| ((vals.length == 1) && (!key.startsWith("N")))
						)
						{
				continue;
			}
			if((vals[vals.length-1].startsWith("N"))){
				if(key.contains("CC")){
					String[] split = key.split("CC");
					if(split[0].startsWith("N")){
						if((split[1].trim().startsWith("DT"))){
							continue;
						}
						String[] split1 = split[1].trim().split("\\s");
						if(split1.length == 1){
							continue;
						}
					}
				}
				
			}else{
				continue;
			}
			}else if(targetLang.equalsIgnoreCase("NL")){
				if(key.contains("PUNC")
						|| key.startsWith("V")
						|| key.startsWith("ART")
						|| ((vals.length == 1) && (!key.startsWith("N")))
						)
						{
				continue;
			}
			if((vals[vals.length-1].startsWith("N"))){
				if(key.contains("Conj")){
					String[] split = key.split("Conj");
					if(split[0].startsWith("N")){
						if((split[1].trim().startsWith("ART"))){
							continue;
						}
						String[] split1 = split[1].trim().split("\\s");
						if(split1.length == 1){
							continue;
						}
					}
				}
				
			}else{
				continue;
			}
			}else if(targetLang.equalsIgnoreCase("EN")){
				System.out.println(key);
				// For EN, a pattern is rejected if it contains VBG, VBZ or VBD, if it starts with
				// IN, DT or any tag beginning with V, or if it is one tag that does not start with
				// N; e.g. "NN" alone passes and "JJ" alone is rejected.
				if(key.contains("VBG")
						|| key.contains("VBZ")
						|| key.contains("VBD")
						|| key.startsWith("IN")
						|| key.startsWith("DT")
						|| key.startsWith("V")
						|| ((vals.length == 1) && (!key.startsWith("N")))
						)
						{
				continue;
			}
			// The last tag must start with N: JJ then NN is kept, while NN then JJ reaches the
			// else and is dropped.
			if((vals[vals.length-1].startsWith("N"))){
				if(key.contains("CC")){
					// The text is split around "CC"; when the left part starts with N, the right
					// part is rejected if it starts with DT or holds one tag once trimmed and
					// split on whitespace: NN CC NN leaves "NN" and is dropped, while NN CC JJ NN
					// leaves "JJ NN" and is kept.
					String[] split = key.split("CC");
					if(split[0].startsWith("N")){
						if((split[1].trim().startsWith("DT"))){
							continue;
						}
						String[] split1 = split[1].trim().split("\\s");
						if(split1.length == 1){
							continue;
						}
					}
				}
				
			}else{
				continue;
			}
			}
			// Only keys that passed every check in the active branch get here.
			buffer.append(key).append("\n");
		}
		
		// The file is written once, after all patterns have been filtered.
		Util.doSaveUTF(fileToSaveTo, buffer.toString());
	}
}
