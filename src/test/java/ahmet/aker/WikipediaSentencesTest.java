/*
 * Prepares fr and nl models and tag mappings under TAGGER, then runs the two sentence-tagging
 * programs and checks the files they write. prepareTagger copies the served fr POS and sentence
 * models, trains the missing tokenizers and the nl tagger, and copies the mapping files. Each test
 * writes term and sentence lines, with a doc id column in the second test. It then calls the
 * program's main and compares each output file and the pattern list.
 */
package ahmet.aker;

import static ahmet.aker.TermGrammarAndCorporaTest.TAGGER;
import static ahmet.aker.TermGrammarAndCorporaTest.read;
import static ahmet.aker.TermGrammarAndCorporaTest.write;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSSample;
import opennlp.tools.postag.POSTaggerFactory;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.tokenize.TokenSample;
import opennlp.tools.tokenize.TokenizerFactory;
import opennlp.tools.tokenize.TokenizerME;
import opennlp.tools.util.CollectionObjectStream;
import opennlp.tools.util.TrainingParameters;

// nl has no served models and fr no served tokenizer: those are trained here on a few lines.
public class WikipediaSentencesTest {
	/**
	 * Tokens are word_TAG with universal tags, and POSSample.parse splits each token at its last
	 * underscore.
	 */
	static final String[] NL = {
		"De_DET landbouw_NOUN is_AUX belangrijk_ADJ ._PUNCT",
		"Het_DET water_NOUN is_AUX belangrijk_ADJ ._PUNCT",
		"De_DET Europese_ADJ Unie_PROPN steunt_VERB de_DET landbouw_NOUN ._PUNCT",
		"Het_DET waterbeleid_NOUN is_AUX schoon_ADJ ._PUNCT"};
	/**
	 * <SPLIT> marks a token boundary that has no whitespace, so the tokenizer learns to split the
	 * final period from its word.
	 */
	static final String[] FR = {
		"La pêche est importante<SPLIT>.", "Elle nourrit la côte<SPLIT>.",
		"Le Parlement européen adopte le budget<SPLIT>.", "Le Conseil vote le budget<SPLIT>."};

	@BeforeClass
	public static void prepareTagger() throws IOException{
		TermGrammarAndCorporaTest.copyModel("opennlp-fr-ud-gsd-pos-1.3-2.5.4.bin", "fr-pos-maxent.bin");
		TermGrammarAndCorporaTest.copyModel("opennlp-fr-ud-gsd-sentence-1.3-2.5.4.bin", "fr-sent.bin");
		TrainingParameters params = TrainingParameters.defaultParams();
		// A cutoff of 0 keeps features seen only once; with four sentences, the default cutoff
		// would drop nearly all of them.
		params.put(TrainingParameters.CUTOFF_PARAM, 0);

		List<TokenSample> frTokens = new ArrayList<TokenSample>();
		List<TokenSample> nlTokens = new ArrayList<TokenSample>();
		List<POSSample> nlTags = new ArrayList<POSSample>();
		for(String line : FR){
			frTokens.add(TokenSample.parse(line, "<SPLIT>"));
		}
		for(String line : NL){
			// Tag removal turns "De_DET landbouw_NOUN is_AUX belangrijk_ADJ ._PUNCT" into "De
			// landbouw is belangrijk .", and the replace then gives "De landbouw is
			// belangrijk<SPLIT>.". The pattern strips only tags made of capital letters, which all
			// of these tags are.
			nlTokens.add(TokenSample.parse(line.replaceAll("_[A-Z]+", "").replace(" .", "<SPLIT>."), "<SPLIT>"));
			nlTags.add(POSSample.parse(line));
		}
		// The factory arguments give the language code and no abbreviation dictionary, no
		// alphanumeric optimisation and no alphanumeric pattern.
		TokenizerME.train(new CollectionObjectStream<TokenSample>(frTokens), new TokenizerFactory("fr", null, false, null), params)
				.serialize(new File(TAGGER+"/models/fr-token.bin"));
		TokenizerME.train(new CollectionObjectStream<TokenSample>(nlTokens), new TokenizerFactory("nl", null, false, null), params)
				.serialize(new File(TAGGER+"/models/nl-token.bin"));
		POSModel nlModel = POSTaggerME.train("nl", new CollectionObjectStream<POSSample>(nlTags), params, new POSTaggerFactory());
		nlModel.serialize(new File(TAGGER+"/models/nl-pos-maxent.bin"));

		new File(TAGGER+"/universal-pos-tags").mkdirs();
		for(String lang : new String[]{"nl", "fr"}){
			String mapping = "universal-pos-tags/"+lang+"POSMapping.txt";
			// basedir is the project folder, which Maven surefire sets; without it, Paths.get
			// throws NullPointerException.
			Files.copy(Paths.get(System.getProperty("basedir"), mapping), Paths.get(TAGGER, mapping), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Test
	public void termsInSentencesAreTaggedAndNounPatternsCounted() throws Exception{
		String in = "C:/eurovoc-evaluation/sentences/nl/";
		// The expected output keeps neither the line without a tab nor the belangrijk line. It
		// also drops the b.txt line whose sentence lacks its term.
		write(in+"a.txt", "zonder tab",
				"landbouw\tDe landbouw is belangrijk.",
				"belangrijk\tHet water is belangrijk.");
		write(in+"b.txt", "Europese Unie\tDe Europese Unie steunt de landbouw.",
				"waterbeleid\tHet water is schoon.",
				"waterbeleid\tHet waterbeleid is schoon.");

		POSTagWikipediaSentences.main(new String[0]);

		String out = "C:/eurovoc-evaluation/sentences/nl_openNLP/";
		assertEquals(Arrays.asList("landbouw\tDe landbouw is belangrijk.\tlandbouw/NOUN\tDe/DET landbouw/NOUN is/AUX belangrijk/ADJ ./PUNCT"), read(out+"a.txt"));
		// b.txt keeps both of its matches.
		assertEquals(Arrays.asList("Europese Unie\tDe Europese Unie steunt de landbouw.\tEuropese/ADJ Unie/PROPN\tDe/DET Europese/ADJ Unie/PROPN steunt/VERB de/DET landbouw/NOUN ./PUNCT ",
				"waterbeleid\tHet waterbeleid is schoon.\twaterbeleid/NOUN\tHet/DET waterbeleid/NOUN is/AUX schoon/ADJ ./PUNCT"), read(out+"b.txt"));
		// NOUN comes first with two terms, landbouw and waterbeleid, against one ADJ PROPN term.
		assertEquals(Arrays.asList("NOUN", "ADJ\tPROPN"), read("C:/eurovoc-evaluation/nl_openNLP_patterns.txt"));
	}

	@Test
	public void docIdLinesKeepTheFirstSentenceAndAllMatches() throws Exception{
		String in = "C:/eurovoc-evaluation/sentences/fr-docId/";
		write(in+"x.txt", "pêche\tLa pêche est importante.",
				"pêche\td1\tLa pêche est importante. Elle nourrit la côte.",
				"importante\td2\tLa pêche est importante.");
		write(in+"y.txt", "Parlement européen\td3\tLe Parlement européen adopte le budget.",
				"budget\td4\tLe Conseil vote le budget.",
				"côte\td5\tLe Conseil vote le budget.");

		POSTagWikipediaSentencesOnDocId.main(new String[0]);

		String out = "C:/eurovoc-evaluation/sentences/fr_openNLP-docID/";
		assertEquals(Arrays.asList("pêche\td1\tLa pêche est importante.\tpêche/NOUN\tLa/DET pêche/NOUN est/AUX importante/ADJ ./PUNCT"), read(out+"x.txt"));
		// Only the whole buffer is trimmed, so every match but the last keeps its trailing space.
		assertEquals(Arrays.asList(
				"Parlement européen\td3\tLe Parlement européen adopte le budget.\tParlement/NOUN européen/ADJ\tLe/DET Parlement/NOUN européen/ADJ adopte/VERB le/DET budget/NOUN ./PUNCT ",
				"budget\td4\tLe Conseil vote le budget.\tbudget/NOUN\tLe/DET Conseil/NOUN vote/VERB le/DET budget/NOUN ./PUNCT"), read(out+"y.txt"));
		// NOUN counts two terms, pêche and budget, against one NOUN ADJ term.
		assertEquals(Arrays.asList("NOUN", "NOUN\tADJ"), read("C:/eurovoc-evaluation/fr_openNLP_patterns.txt"));
	}
}
