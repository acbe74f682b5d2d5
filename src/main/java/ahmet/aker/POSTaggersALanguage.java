package ahmet.aker;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTagFormat;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.sentdetect.SentenceDetectorME;
import opennlp.tools.sentdetect.SentenceModel;
import opennlp.tools.tokenize.TokenizerME;
import opennlp.tools.tokenize.TokenizerModel;

// OpenNLP tokenizer, sentence detector and POS tagger per language. The models are read from
// <path>/models/<lang>-token.bin, <lang>-sent.bin and <lang>-pos-maxent.bin, once per language.
public class POSTaggersALanguage {
	/**
	 * Keyed by language alone, so the path given on the first call for a language is the one used;
	 * later calls with another path get the cached model.
	 */
	private Map<String, TokenizerME> tokenizers = new HashMap<String, TokenizerME>();
	private Map<String, SentenceDetectorME> sentenceDetectors = new HashMap<String, SentenceDetectorME>();
	private Map<String, POSTaggerME> taggers = new HashMap<String, POSTaggerME>();

	public String[] tokenize(String text, String lang, String path) throws IOException{
		TokenizerME tokenizer = tokenizers.get(lang);
		// A missing model file throws IOException before anything is cached, so the next call for
		// that language tries the file again.
		if(tokenizer == null){
			tokenizer = new TokenizerME(new TokenizerModel(new File(path+"/models/"+lang+"-token.bin")));
			tokenizers.put(lang, tokenizer);
		}
		return tokenizer.tokenize(text);
	}

	public String[] sentenceDetect(String text, String lang, String path) throws IOException{
		SentenceDetectorME detector = sentenceDetectors.get(lang);
		if(detector == null){
			// Same caching as the tokenizer: one detector per language, loaded from the first path
			// given.
			detector = new SentenceDetectorME(new SentenceModel(new File(path+"/models/"+lang+"-sent.bin")));
			sentenceDetectors.put(lang, detector);
		}
		return detector.sentDetect(text);
	}

	// The English rules are written for Penn Treebank tags, so English asks for them; other
	// languages get the tags of OpenNLP's default format.
	public String[] posTag(String[] tokens, String lang, String path) throws IOException{
		POSTaggerME tagger = taggers.get(lang);
		if(tagger == null){
			POSModel model = new POSModel(new File(path+"/models/"+lang+"-pos-maxent.bin"));
			if(lang.equals("en")){
				tagger = new POSTaggerME(model, POSTagFormat.PENN);
			}else{
				tagger = new POSTaggerME(model);
			}
			// The format is fixed when the tagger is first built and cached with it.
			taggers.put(lang, tagger);
		}
		return tagger.tag(tokens);
	}
}
