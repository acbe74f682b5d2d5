/*
 * Finds where a given term occurs in its example sentence, tags the sentence, and keeps the term's
 * part-of-speech sequence when it holds a noun. A tag-to-general-type map decides what counts as a
 * noun. Every input file in the sentences folder is read line by line. Each kept match adds one
 * record to an output file of the same name in a sibling folder, and one count to its tag
 * sequence. When all files are done, the sequences are sorted by count and saved as a pattern
 * list.
 */
package ahmet.aker;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import opennlp.tools.util.InvalidFormatException;

public class POSTagWikipediaSentences {
	public static void main(String[] args) throws InvalidFormatException, IOException{
		POSTaggersALanguage posTagger = new POSTaggersALanguage();
		String lang = "nl";
		String posModel = "openNLP";
		
		Map<String, Integer> patterns = new HashMap<String, Integer>();
		
		// posMap turns a lowercased tag into a general type such as "noun"; each lookup below
		// tries the full tag first and then only its first letter.
		Map<String, String> posMap = Util.getFileContentAsMap("D:/work/workspace/ahmet.aker.POSTaggersALanguage/universal-pos-tags/"+lang+"POSMapping.txt", "######", true);

		File folder = new File("C:/eurovoc-evaluation/sentences/"+lang);
		
		File folderPOSModel = new File("C:/eurovoc-evaluation/sentences/"+lang+"_"+posModel);
		// mkdir creates only the last folder level; if the folder already exists, nothing changes.
		folderPOSModel.mkdir();
		
		File[] files = folder.listFiles();
		for(int i=0; i<files.length; i++){
			File file = files[i];
			String name = file.getName();
			
			Vector<String> lines = Util.getFileContentAsVector(file.getAbsolutePath());
			
			StringBuffer buffer = new StringBuffer();
			
			for(int j=0; j<lines.size(); j++){
				String line = lines.get(j);
				String[] vals = line.split("\t");
				
				// Only lines with exactly two tab fields, term then sentence, are used; any other
				// line is passed over.
				if(vals.length == 2){
					String term = vals[0];
					String[] terms = term.split("\\s");
					String sentence = vals[1];
					
					String[] tokens = posTagger.tokenize(sentence, lang, "D:/work/workspace/ahmet.aker.POSTaggersALanguage");
					String[] posTags = posTagger.posTag(tokens, lang, "D:/work/workspace/ahmet.aker.POSTaggersALanguage");
					
					StringBuffer posTaggedSentence = new StringBuffer();
					StringBuffer posSequence = new StringBuffer();
					for(int s=0; s<posTags.length;s++){
						String pos = posTags[s];
						String token = tokens[s];
						
						//See if term starts with the term and if the next tokens are equal to the terms
						if(term.toLowerCase().startsWith(token.toLowerCase())){
							StringBuffer seq = new StringBuffer();
							int counter = terms.length;
							for(int k=s;k<tokens.length;k++){
								if(counter > 0){
									String token2 = tokens[k];
									counter--;
									seq.append(token2).append(" ");
								}else{
									break;
								}
							}
							if(seq.toString().trim().equalsIgnoreCase(term)){
								
								//If the term is uni gram -> check if pos is general pos of noun otherwise skip this term
								if(terms.length == 1){
									String generalType = posMap.get(pos.toLowerCase().trim());
									if(generalType == null){
										generalType = posMap.get(pos.substring(0, 1).toLowerCase().trim());
									}
									// A one-word match whose tag is not a noun does not end the
									// search; the scan goes on to the next token.
									if(!("noun".equalsIgnoreCase(generalType))){
										continue;
									}
								}
								
								int index = 0;
								counter = terms.length;
								
								// The span's tags go to posSequence separated by tabs, and to
								// word/TAG pairs that use the term's own words, so the record
								// keeps the term's spelling.
								for(int k=s;k<posTags.length;k++){
									if(counter > 0){
									String pos2 = posTags[k];
									posSequence.append(pos2).append("\t");
									posTaggedSentence.append(terms[index++]).append("/").append(pos2).append(" ");
									counter--;
									}else{
										break;
									}
								}
								
								
								// The record now starts with term, sentence and tagged term, each
								// followed by a tab, and the full tagged sentence is added later;
								// break keeps only the first match.
								StringBuffer buf = new StringBuffer();
								buf.append(term).append("\t").append(sentence).append("\t");
								buf.append(posTaggedSentence.toString().trim());
								posTaggedSentence = buf;
								posTaggedSentence.append("\t");
								break;
							}
						}
					}
					
					// An empty sequence means the term was not found at any position, so the line
					// adds nothing.
					if(posSequence.toString().trim().equals("")){
						continue;
					}else{
						String pattern = posSequence.toString().trim();
						String[] valsPattern = pattern.split("\t");
						boolean foundNoun=false;
						for(int k=0; k<valsPattern.length; k++){
							// foundNoun becomes true on the first tag that maps to noun, so only
							// patterns containing at least one noun tag are counted.
							if(!foundNoun){
								String pos = valsPattern[k];
								String generalType = posMap.get(pos.toLowerCase().trim());
								if(generalType == null){
									generalType = posMap.get(pos.substring(0, 1).toLowerCase().trim());
								}	
								if("noun".equalsIgnoreCase(generalType)){
									foundNoun = true;
								}
							}else{
								break;
							}
						}
						
						if(foundNoun){
						
							Integer count = patterns.get(pattern);
							if(count == null){
								count = new Integer(0);
							}
							count = new Integer(count.intValue()+1);
							patterns.put(pattern, count);

							// Each record ends with every sentence token written as token/TAG,
							// then a newline.
							for(int s=0; s<posTags.length;s++){
								String pos = posTags[s];
								String token = tokens[s];
								posTaggedSentence.append(token).append("/").append(pos).append(" ");
							}
							posTaggedSentence.append("\n");
							
							// Matches collect in one buffer per input file, and the file of the same
							// name is rewritten with all of them on every matching line.
							buffer.append(posTaggedSentence);
							Util.doSaveUTF(folderPOSModel+"/"+name, buffer.toString().trim());
						}
					}
				}
			}
		}
		
		// Only the pattern keys are saved, one per line, in sorted order and without their counts.
		patterns = Util.sortByValue(patterns, true);
		
		Iterator<String> it = patterns.keySet().iterator();
		
		StringBuffer patternsToSave = new StringBuffer();
		
		while(it.hasNext()){
			patternsToSave.append(it.next()).append("\n");
		}
		
		Util.doSave("C:/eurovoc-evaluation/"+lang+"_"+posModel+"_patterns.txt", patternsToSave.toString());
		
		
	}
}
