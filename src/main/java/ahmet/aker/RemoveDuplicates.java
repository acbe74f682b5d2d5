/*
 * Turns parallel English files into token-aligned corpora, one output folder per language pair.
 * For each pair, the English file and its mirror file are read in step, one line from each, and
 * each line is tokenized in lowercase and in original case. Pairs are dropped when the two
 * versions give different token counts or when either side has more than 40 tokens. Each kept pair
 * adds one line to each of five files: lowercased and original-case tokens for both sides, plus
 * tags for the original-case English tokens. Output goes into a ".part" folder that is renamed to
 * the final pair name when the pair is done.
 */
package ahmet.aker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class RemoveDuplicates {
	public static void main(String[] args) throws IOException{
		File[] files = new File("C:/TaaS/dgt-tm/dgt-tm-new/ParallelData-2013").listFiles();
		for(int t=0; t<files.length; t++){
			File file = files[t];
			
			// Only files whose names start with EN are used; the language code is what is left
			// after removing "EN_" and ".txt", e.g. "EN_de.txt" gives "de".
			if(!(file.getName().startsWith("EN")) || (file.isDirectory())){
				continue;
			}
			
			String sourceLang = "en";
			
			String targetLang = file.getName().replaceAll("EN_", "").replaceAll(".txt", "");
			
			File dirCheck = new File("C:/TaaS/dgt-tm/dgt-tm-new/ParallelData-2013/en-"+targetLang);
			// A language pair whose output folder already exists is skipped, so finished pairs are
			// not rebuilt on a rerun; a pair is built in a ".part" folder that gets this name only
			// when it is done.
			if(dirCheck.exists()){
				continue;
			}
			
			System.out.println(file);
			
			// Get the files
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(
							new File("C:/TaaS/dgt-tm/dgt-tm-new/ParallelData-2013/"+sourceLang.toUpperCase()+"_"+targetLang+".txt")),
							"UTF-8"));
	
			// The target side is read from the file named with the upper-cased code plus
			// "_en.txt"; line n of both files is taken as one sentence pair.
			BufferedReader reader2 = new BufferedReader(
					new InputStreamReader(new FileInputStream(
							new File("C:/TaaS/dgt-tm/dgt-tm-new/ParallelData-2013/"+targetLang.toUpperCase()+"_en.txt")),
							"UTF-8"));
	
			
			File folder = new File("C:/TaaS/dgt-tm/dgt-tm-new/ParallelData-2013/"+sourceLang+"-"+targetLang+".part");
			folder.mkdir();
			// Each kept pair adds exactly one line to each of the five writers, so line n of every
			// output file belongs to the same pair.
			OutputStreamWriter out = new OutputStreamWriter(
					new FileOutputStream(new File(folder.getAbsolutePath()+ "/corpora."+sourceLang)), "UTF-8");
			
			OutputStreamWriter out2 = new OutputStreamWriter(
					new FileOutputStream(new File(folder.getAbsolutePath()+"/corpora."+targetLang)), "UTF-8");
	
			OutputStreamWriter out3 = new OutputStreamWriter(
					new FileOutputStream(new File(folder.getAbsolutePath()+ "/corporaNormalCase."+sourceLang)), "UTF-8");
			
			OutputStreamWriter out4 = new OutputStreamWriter(
					new FileOutputStream(new File(folder.getAbsolutePath()+"/corporaNormalCase."+targetLang)), "UTF-8");
	
			OutputStreamWriter out5 = new OutputStreamWriter(
					new FileOutputStream(new File(folder.getAbsolutePath()+ "/corporaNormalCasePOSTaggedSpecific."+sourceLang)), "UTF-8");
	
	
			POSTaggersALanguage textprocessing = new POSTaggersALanguage();
			
			String lineSource = null;
			String lineTarget = null;
			
			// Reading stops when either file ends; because && short-circuits, the target file is
			// not read once the source file has run out.
			while(((lineSource = reader.readLine()) != null) && ((lineTarget = reader2.readLine()) != null)) {
				String lineSourceOri = lineSource;
				String lineTargetOri = lineTarget;
				lineSource = lineSource.toLowerCase().trim();
				lineTarget = lineTarget.toLowerCase().trim();
				
				
				// tokenize source
				String[] tokensEng = textprocessing.tokenize(lineSource, sourceLang, "D:/work/workspace/ahmet.aker.POSTaggersALanguage");
				String[] tokensEng2 = textprocessing.tokenize(lineSourceOri, sourceLang, "D:/work/workspace/ahmet.aker.POSTaggersALanguage");
				// Lowercasing can change how the tokenizer splits a line; pairs with different
				// counts are dropped so the lowercased and original-case files stay aligned token
				// for token.
				if(tokensEng.length != tokensEng2.length){
					continue;
				}
				
				int size = tokensEng.length;
				
				String[] tokensTarget = null;
				String[] tokensTarget2 = null;
				
				// The tokenizer is used only for de, es, nl, fr and it; other target languages are
				// split on whitespace.
				if(targetLang.equalsIgnoreCase("de") || targetLang.equalsIgnoreCase("es") || targetLang.equalsIgnoreCase("nl") || targetLang.equalsIgnoreCase("fr") || targetLang.equalsIgnoreCase("it")){
					tokensTarget = textprocessing.tokenize(lineTarget, targetLang, "D:/work/workspace/ahmet.aker.POSTaggersALanguage");
					tokensTarget2 = textprocessing.tokenize(lineTargetOri, targetLang, "D:/work/workspace/ahmet.aker.POSTaggersALanguage");
				}else{
					tokensTarget = lineTarget.split("\\s");
					tokensTarget2 = lineTargetOri.split("\\s");
				}
				
				if(tokensTarget.length != tokensTarget2.length){
					continue;
				}

				int size2 = tokensTarget.length;
				
				// Both sides are limited to 40 tokens; a 41-token line on either side drops the
				// pair.
				if ((size <= 40) && (size2 <= 40)) {

					try {
						// Tagging runs before the other files get this pair's line, so an
						// exception here skips the pair without writing it anywhere.
						String[] posTags = textprocessing.posTag(tokensEng2, sourceLang, "D:/work/workspace/ahmet.aker.POSTaggersALanguage");

						StringBuffer buffer = new StringBuffer();
						for(int idx=0; idx<posTags.length; idx++){
							String posTag = posTags[idx];
							buffer.append(posTag);
							if(idx < (posTags.length-1)){
								buffer.append(" ");
							}
						}
						out5.append(buffer.toString()).append("\n");
					}catch (Exception e) {
						continue;
					}
					
					// Tokens that are empty after trimming are left out, and the rest are
					// separated by single spaces.
					for(int i=0; i<tokensEng.length; i++){
						String token = tokensEng[i].trim();
						if(!("".equals(token))){
							out.append(token);
							if(i < tokensEng.length-1){
								out.append(" ");
							}
						}
					}
					out.append("\n");


					for(int idx=0; idx<tokensEng2.length; idx++){
						String token = tokensEng2[idx].trim();
						if(!("".equals(token))){
							out3.append(token);
							if(idx < tokensEng2.length-1){
								out3.append(" ");
							}
						}
					}
					
					out3.append("\n");

					for(int idx=0; idx<tokensTarget.length; idx++){
						String token = tokensTarget[idx].trim();
						if(!("".equals(token))){
							out2.append(token);
							if(idx < tokensTarget.length-1){
								out2.append(" ");
							}
						}
					}
					out2.append("\n");

					for(int idx=0; idx<tokensTarget2.length; idx++){
						String token = tokensTarget2[idx].trim();
						if(!("".equals(token))){
							out4.append(token);
							if(idx < tokensTarget2.length-1){
								out4.append(" ");
							}
						}
					}
					out4.append("\n");
					
				}
					
			} // end reading lines

			reader.close();
			reader2.close();
			
			out.flush();
			out2.flush();
			
			out.close();
			out2.close();
			
			out3.flush();
			out4.flush();
			
			out3.close();
			out4.close();
			
			out5.flush();
			out5.close();
			// The rename gives the folder the name the existence check looks for, so a later run
			// skips this pair.
			folder.renameTo(dirCheck);
		}
		
		
		
	}
}
