/*
 * Checks HeadlessHelper's command-line mode with System.in, out and err redirected to byte
 * buffers. setUp forces command-line prompts; tearDown undoes that and restores the three standard
 * streams, since get() returns a shared instance.
 */
package com.obmelor.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HeadlessHelperTest {
	private final InputStream in = System.in;
	private final PrintStream out = System.out;
	private final PrintStream err = System.err;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final ByteArrayOutputStream errors = new ByteArrayOutputStream();
	private final HeadlessHelper helper = HeadlessHelper.get();

	@Before
	public void setUp() {
		helper.setPreferCommandLine(true);
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(errors, true));
	}

	@After
	public void tearDown() {
		helper.setPreferCommandLine(false);
		System.setIn(in);
		System.setOut(out);
		System.setErr(err);
	}

	@Test
	public void answersSeveralQuestionsFromOnePipedInput() {
		// Per the asserts, y and YES count as yes, while "yes please" and an empty line count as
		// no. For the token prompt, "appl" and the case-mismatched "Banana" are refused and
		// re-prompted before "banana" is taken, which gives three Pick prompts.
		System.setIn(new ByteArrayInputStream("y\nYES\nyes please\n\nappl\nBanana\nbanana\n".getBytes()));
		assertTrue(helper.confirm("First?"));
		assertTrue(helper.confirm("Second?"));
		assertFalse(helper.confirm("Third?"));
		assertFalse(helper.confirm("Fourth?"));
		assertEquals("First? [Y/N] Second? [Y/N] Third? [Y/N] Fourth? [Y/N] ", printed.toString());
		printed.reset();
		assertEquals("banana", helper.selectToken(new String[] { "apple", "banana", "cherry" }, "Pick: ", "Fruits", 3));
		assertEquals("Fruits\n\n   apple  banana cherry \n\nPick: Pick: Pick: ", printed.toString());
		// An 80-digit zero-padded token checks that a choice wider than a line is still offered
		// and accepted.
		String wide = String.format("%080d", 0);
		System.setIn(new ByteArrayInputStream((wide + "\n").getBytes()));
		assertEquals(wide, helper.selectToken(new String[] { "short", wide }));
	}

	@Test
	public void errorsAndWarningsGoToStandardError() {
		helper.displayError("bad");
		helper.displayWarning("careful");
		assertEquals("bad\ncareful\n", errors.toString());
		assertEquals("", printed.toString());
	}
}
