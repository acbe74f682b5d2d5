/*
 * Matches each term to its sentence in a three-column input that also carries a document id. Each
 * sentence is cut down to its first detected sentence, tokenized and tagged. The term's
 * part-of-speech sequence is counted only if a tag in it maps to noun. Records for each input file
 * collect in a buffer that is saved under the same name in an output folder. The sorted patterns
 * are saved when all files are done.
 */
package ahmet.aker;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import opennlp.tools.util.InvalidFormatException;

public class POSTagWikipediaSentencesOnDocId {
	public static void main(String[] args) throws InvalidFormatException, IOException{
		POSTaggersALanguage posTagger = new POSTaggersALanguage();
		String lang = "fr";
		String posModel = "openNLP";
		
		Map<String, Integer> patterns = new HashMap<String, Integer>();
		
		Map<String, String> posMap = Util.getFileContentAsMap("D:/work/workspace/ahmet.aker.POSTaggersALanguage/universal-pos-tags/"+lang+"POSMapping.txt", "######", true);

		File folder = new File("C:/eurovoc-evaluation/sentences/"+lang+"-docId");
		
		File folderPOSModel = new File("C:/eurovoc-evaluation/sentences/"+lang+"_"+posModel+"-docID");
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
				
				// Only lines with exactly three tab fields are used: term, document id and
				// sentence, in that order.
				if(vals.length == 3){
					String term = vals[0];
					String[] terms = term.split("\\s");
					String sentence = vals[2];
					
					// Only the first detected sentence is kept, so a term that appears only in a
					// later sentence of the text is not matched.
					sentence = posTagger.sentenceDetect(sentence, lang, "D:/work/workspace/ahmet.aker.POSTaggersALanguage")[0];
					
				
					
					String doc = vals[1];
					
					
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
									// A one-word term with a non-noun tag lets the scan go on to
									// later tokens instead of ending it.
									if(!("noun".equalsIgnoreCase(generalType))){
										continue;
									}
								}
								
								int index = 0;
								counter = terms.length;
								
								// Tags of the matched span are added to the pattern and paired
								// with the term's own words as word/TAG.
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
								
								
								StringBuffer buf = new StringBuffer();
								// The document id sits between term and sentence, so each record
								// reads term, doc, sentence, tagged term, then the full tagged
								// sentence.
								buf.append(term).append("\t").append(doc).append("\t").append(sentence).append("\t");
								buf.append(posTaggedSentence.toString().trim());
								posTaggedSentence = buf;
								posTaggedSentence.append("\t");
								break;
							}
						}
					}
					
					// No match leaves posSequence empty, and then the line adds no record and no
					// count.
					if(!posSequence.toString().trim().equals("")){
						String pattern = posSequence.toString().trim();
						String[] valsPattern = pattern.split("\t");
						boolean foundNoun=false;
						for(int k=0; k<valsPattern.length; k++){
							if(!foundNoun){
								String pos = valsPattern[k];
								String generalType = posMap.get(pos.toLowerCase().trim());
								if(generalType == null){
									generalType = posMap.get(pos.substring(0, 1).toLowerCase().trim());
								}	
								// A pattern without a noun tag leaves foundNoun false and is
								// neither counted nor written.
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
						


							// The whole sentence follows as token/TAG pairs, so the record holds
							// both the tagged term and its tagged context.
							for(int s=0; s<posTags.length;s++){
								String pos = posTags[s];
								String token = tokens[s];
								posTaggedSentence.append(token).append("/").append(pos).append(" ");
							}
							posTaggedSentence.append("\n");
							
							buffer.append(posTaggedSentence);
						}
					}
					
					
				}
				// This check runs after every input line, so once a record exists the file's whole
				// buffer is rewritten each time; a file with no records leaves no output.
				if (!"".equals(buffer.toString().trim())) {
					Util.doSaveUTF(folderPOSModel + "/" + name, buffer
							.toString().trim());
				}
			}
		}
		
		// Keys are saved in sorted order, one per line, without the counts.
		patterns = Util.sortByValue(patterns, true);
		
		Iterator<String> it = patterns.keySet().iterator();
		
		StringBuffer patternsToSave = new StringBuffer();
		
		while(it.hasNext()){
			patternsToSave.append(it.next()).append("\n");
		}
		
		Util.doSave("C:/eurovoc-evaluation/"+lang+"_"+posModel+"_patterns.txt", patternsToSave.toString());
		
		
	}
}
