/*
 * Reads a command dictionary by recursive descent over a StreamTokenizer that yields names, quoted
 * strings and single-character tokens. TranslationUnit loops over top-level MAP and COMMAND
 * entries, filling maps, coms and helps. pattern reads one token past its end and pushes it back,
 * so callers test that token next. The field com holds the command being read; pattern resolves
 * <name> against it. Every syntax error becomes an Exception carrying the line number.
 */
package prirarel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Liest das Kommando-Dictionary (UTF-8) in coms, maps und helps. Die Syntax beschreibt die
 * README im Abschnitt "Command dictionary".
 */
public class DravitiaDict {

	public Vector coms = new Vector();
	public Vector maps = new Vector();
	public Vector helps = new Vector();

	private StreamTokenizer in;

	// das Kommando, in dem gerade gelesen wird; <name> sucht dort seinen Parameter
	private DravitiaCom com = null;

	public DravitiaDict(InputStream input)
	{
		this(new InputStreamReader(input, StandardCharsets.UTF_8));
	}

	public DravitiaDict(Reader input)
	{
		in = new StreamTokenizer(input);
		// resetSyntax first makes every character ordinary, so only the ranges below form names.
		// Other characters such as '-' arrive as single-character tokens, and digits form words,
		// not numbers.
		in.resetSyntax();
		in.wordChars('a', 'z');
		in.wordChars('A', 'Z');
		in.wordChars('0', '9');
		in.wordChars('_', '_');
		// Bytes 128-255 count as name characters, so letters such as ä can appear in names.
		in.wordChars(128, 255);
		// All control characters up to and including the space separate tokens.
		in.whitespaceChars(0, ' ');
		in.quoteChar('"');
		in.commentChar('#');
	}

	/** Liest das ganze Dictionary. */
	public void TranslationUnit() throws Exception
	{
		while (in.nextToken() != StreamTokenizer.TT_EOF) {
			if (isWord("MAP")) map();
			else {
				// DISABLED must be followed directly by COMMAND.
				boolean disabled = isWord("DISABLED");
				if (disabled) in.nextToken();
				if (!isWord("COMMAND")) throw error("MAP, COMMAND or DISABLED expected");
				command(disabled);
			}
		}
	}

	// MAP name { "spelling" "spelling" ; ... }
	private void map() throws Exception
	{
		DravitiaMap m = new DravitiaMap(word());
		expect('{');
		while (in.nextToken() != '}') {
			DravitiaMapping mi = new DravitiaMapping();
			// Collects consecutive quoted strings as one value's spellings; `"ja" "yes" ;` gives
			// [ja, yes]. At least one spelling and the closing ';' are required.
			for (; in.ttype == '"'; in.nextToken()) mi.maps.add(in.sval);
			if (in.ttype != ';' || mi.maps.isEmpty()) throw error("\"spelling\", ; or } expected");
			m.maps.add(mi);
		}
		maps.add(m);
	}

	// [DISABLED] COMMAND name [( par : Type , ... )] = pattern | pattern ... [HELP "text"] ;
	private void command(boolean disabled) throws Exception
	{
		com = new DravitiaCom(word());
		com.disabled = disabled;
		// The parameter list is optional. In both branches the current token afterwards is the one
		// checked for '='.
		if (in.nextToken() == '(') {
			com.params = new Vector();
			do {
				String name = word();
				expect(':');
				com.params.add(parameter(name, word()));
			} while (in.nextToken() == ',');
			if (in.ttype != ')') throw error(", or ) expected");
			in.nextToken();
		}
		if (in.ttype != '=') throw error("= expected");
		// After each pattern the next token is read; '|' starts another alternative.
		do com.addComPat(new DravitiaComPat(pattern())); while (in.nextToken() == '|');
		if (isWord("HELP")) {
			if (in.nextToken() != '"') throw error("\"help text\" expected");
			com.makeStringReps();
			Vector rep = new Vector(), reps = new Vector(), texts = new Vector();
			// The help key is the first string representation with spaces removed, wrapped in @:
			// "hire staff" becomes "@hirestaff@".
			rep.add(new DravitiaPatChunk("@" + ((String) com.stringreps.elementAt(0)).replaceAll(" ", "") + "@"));
			reps.add(rep);
			texts.add(in.sval);
			helps.add(new DravitiaHelp(reps, texts));
			in.nextToken();
		}
		if (in.ttype != ';') throw error("| , HELP or ; expected");
		coms.add(com);
	}

	private PriraRel parameter(String name, String type)
	{
		String[] builtin = {PriraRel.INTEGERS, PriraRel.REALS, PriraRel.STRINGS, PriraRel.DATES, PriraRel.BOOLEANS};
		for (int i = 0; i < builtin.length; i++)
			if (builtin[i].equals(type)) return new PriraRel(name, i + 1); // INTEGER=1 ... BOOLEAN=5
		return new PriraRel(name, type);
	}

	// Folge von "text", <par>, [ Option | ... ] und ( Alternative | ... )
	private Vector pattern() throws Exception
	{
		Vector chunks = new Vector();
		for (;;) {
			int t = in.nextToken();
			// Each text chunk gets a trailing space.
			if (t == '"') chunks.add(new DravitiaPatChunk(in.sval + " "));
			else if (t == '[') chunks.add(new DravitiaPatChunk(alternatives(']'), DravitiaPatChunk.OPTION));
			else if (t == '(') chunks.add(new DravitiaPatChunk(alternatives(')'), DravitiaPatChunk.ALTERNATIVE));
			else if (t == '<') {
				String name = word();
				// A <name> must be among the parameters declared for the current command.
				PriraRel p = com.findPar(name);
				if (p == null) throw error("unknown parameter " + name);
				chunks.add(new DravitiaPatChunk(new DravitiaPRef(p)));
				expect('>');
			}
			else {
				// The token after the pattern, such as '|', ']', ')', HELP or ';', is left for the
				// caller. An empty pattern is an error.
				in.pushBack();
				if (chunks.isEmpty()) throw error("\"text\", <parameter>, [ or ( expected");
				return chunks;
			}
		}
	}

	private Vector alternatives(int close) throws Exception
	{
		Vector alts = new Vector();
		do alts.add(pattern()); while (in.nextToken() == '|');
		// The closing bracket must match the opener: ']' after '[' and ')' after '('.
		if (in.ttype != close) throw error("| or " + (char) close + " expected");
		return alts;
	}

	private boolean isWord(String w)
	{
		return in.ttype == StreamTokenizer.TT_WORD && in.sval.equals(w);
	}

	private String word() throws Exception
	{
		if (in.nextToken() != StreamTokenizer.TT_WORD) throw error("name expected");
		return in.sval;
	}

	private void expect(char c) throws Exception
	{
		if (in.nextToken() != c) throw error(c + " expected");
	}

	private Exception error(String message)
	{
		// The message ends with the tokenizer's description of the offending token.
		return new Exception("dictionary line " + in.lineno() + ": " + message + ", found " + in);
	}
}
