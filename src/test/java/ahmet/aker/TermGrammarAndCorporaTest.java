/*
 * Runs the term-grammar program and the parallel-corpus program end to end on fixture files and
 * checks what they write. Before any test, copyModels places OpenNLP models from the test
 * classpath under TAGGER/models, using the <lang>-token.bin and <lang>-pos-maxent.bin names that
 * POSTaggersALanguage loads. TAGGER, copyModel, write and read are shared with
 * WikipediaSentencesTest.
 */
package ahmet.aker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

// Runs the programs' own mains in surefire's working folder, target/work.
public class TermGrammarAndCorporaTest {
	static final String TAGGER = "D:/work/workspace/ahmet.aker.POSTaggersALanguage";

	@BeforeClass
	public static void copyModels() throws IOException{
		copyModel("opennlp-en-ud-ewt-tokens-1.3-2.5.4.bin", "en-token.bin");
		copyModel("opennlp-en-ud-ewt-pos-1.3-2.5.4.bin", "en-pos-maxent.bin");
		copyModel("opennlp-de-ud-gsd-tokens-1.3-2.5.4.bin", "de-token.bin");
	}

	static void copyModel(String resource, String name) throws IOException{
		new File(TAGGER+"/models").mkdirs();
		// If the resource is missing from the classpath, the stream is null and Files.copy throws
		// NullPointerException. REPLACE_EXISTING lets reruns, and the later copy to es-token.bin,
		// overwrite the file.
		InputStream in = TermGrammarAndCorporaTest.class.getResourceAsStream("/"+resource);
		Files.copy(in, Paths.get(TAGGER+"/models/"+name), StandardCopyOption.REPLACE_EXISTING);
		in.close();
	}

	static void write(String file, String... lines) throws IOException{
		// Creates the parent folders, then writes the lines in UTF-8, each followed by a line
		// separator, replacing any earlier content.
		new File(file).getParentFile().mkdirs();
		Files.write(Paths.get(file), Arrays.asList(lines));
	}

	static List<String> read(String file) throws IOException{
		return Files.readAllLines(Paths.get(file));
	}

	@Test
	public void termGrammarKeepsNounPatternsMostFrequentFirst() throws Exception{
		// The English tagger is built with POSTagFormat.PENN, so Penn tags are expected. The
		// expected grammar has three NN NN terms (water policy, energy policy, tax law), one JJ NN
		// term and one NN term, and no pattern for the terms containing the, and or of.
		write("D:/work/TAAS/acl2013/allBasedOnEurovoc/eurovocTermList.txt",
				"term\tid",
				"water policy\t1", "energy policy\t2", "tax law\t3",
				"environmental policy\t4", "agriculture\t5",
				"the economy\t6", "trade and industry\t7", "protection of the natural environment\t8");
		new File("termGrammar").mkdirs();

		GeneralPOSTaggerLocalRunEnglishPatternGeneration.main(new String[0]);

		List<String> grammar = read("termGrammar/EN_TERM_GRAMMAR.txt");
		assertEquals("NN\tNN", grammar.get(0));
		// Only the first line is checked by position, because JJ NN and NN tie at one term each.
		assertEquals(new HashSet<String>(Arrays.asList("NN\tNN", "JJ\tNN", "NN")), new HashSet<String>(grammar));
	}

	@Test
	public void parallelCorporaAreTokenisedTaggedAndNotRebuilt() throws Exception{
		String data = "C:/TaaS/dgt-tm/dgt-tm-new/ParallelData-2013/";
		// The expected en-de corpora hold only the first line, so the 41-word line pair is left
		// out.
		String longLine = String.join(" ", java.util.Collections.nCopies(41, "word"));
		write(data+"EN_de.txt", "The Council adopted the decision.", longLine);
		write(data+"DE_en.txt", "Der Rat hat den Beschluss angenommen.", longLine);
		write(data+"EN_lv.txt", "The Commission shall report.");
		write(data+"LV_en.txt", "Komisija ziņo.");
		for(String pair : new String[]{"en-de", "en-lv"}){
			// Output left by an earlier run would make main skip the pair, as the kept check below
			// shows.
			File[] old = new File(data+pair).listFiles();
			for(int i=0; old != null && i<old.length; i++){
				old[i].delete();
			}
		}

		RemoveDuplicates.main(new String[0]);

		assertEquals(Arrays.asList("the council adopted the decision ."), read(data+"en-de/corpora.en"));
		assertEquals(Arrays.asList("The Council adopted the decision ."), read(data+"en-de/corporaNormalCase.en"));
		assertEquals(Arrays.asList("der rat hat den beschluss angenommen ."), read(data+"en-de/corpora.de"));
		assertEquals(Arrays.asList("Der Rat hat den Beschluss angenommen ."), read(data+"en-de/corporaNormalCase.de"));
		assertEquals(Arrays.asList("DT NNP VB DT NN ."), read(data+"en-de/corporaNormalCasePOSTaggedSpecific.en"));
		// No lv tokenizer is copied, and the expected lv lines keep "ziņo." whole, while the en
		// and de lines split off the period.
		assertEquals(Arrays.asList("komisija ziņo."), read(data+"en-lv/corpora.lv"));
		assertEquals(Arrays.asList("Komisija ziņo."), read(data+"en-lv/corporaNormalCase.lv"));

		write(data+"en-de/corpora.en", "kept");
		RemoveDuplicates.main(new String[0]);
		assertEquals(Arrays.asList("kept"), read(data+"en-de/corpora.en"));

		// A pair whose run stops, here for want of an es tokenizer, is built again on the next run.
		write(data+"EN_es.txt", "The Council adopted the decision.");
		write(data+"ES_en.txt", "El Consejo adoptó la decisión.");
		try{
			RemoveDuplicates.main(new String[0]);
			fail();
		}catch(IOException e){
		}
		// The German tokenizer, stored under the es name, is enough to split off the final period.
		copyModel("opennlp-de-ud-gsd-tokens-1.3-2.5.4.bin", "es-token.bin");
		RemoveDuplicates.main(new String[0]);
		assertEquals(Arrays.asList("el consejo adoptó la decisión ."), read(data+"en-es/corpora.es"));
	}
}
