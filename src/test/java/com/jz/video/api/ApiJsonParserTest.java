/*
 * Calls ApiJsonParser against the stub server directly, with no screens. Success has flag 0, a
 * refusal has flag 1 with the server's message, an unreachable server raises ApiNetException, and
 * a posted comment reads back with its course and class.
 */
package com.jz.video.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jz.video.TestServer;
import com.jz.video.api.entity.CourseComment;
import com.jz.video.api.entity.VideoUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiJsonParserTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void loginWithTheRightPasswordFillsTheUser() throws Exception {
		ApiBack back = ApiJsonParser.login("13800000001", "123456", "device-1");
		assertEquals(0, back.getFlag());
		// login also fills the shared VideoUser, including the device id, which is passed through
		// as eid.
		assertEquals(1, VideoUser.getUser().getUserID());
		assertEquals("张明", VideoUser.getUser().getName());
		assertEquals("device-1", VideoUser.getUser().getEid());
	}

	@Test
	public void loginWithAWrongPasswordGivesTheServersMessage() throws Exception {
		ApiBack back = ApiJsonParser.login("13800000001", "wrong", "device-1");
		assertEquals(1, back.getFlag());
		assertEquals("手机号或密码错误", back.getMsg());
	}

	@Test
	public void loginWithTheServerDownThrows() throws Exception {
		// With the server stopped, the connection fails and login reports it as an ApiNetException
		// whose message starts with "error:".
		TestServer.stop();
		try {
			ApiJsonParser.login("13800000001", "123456", "device-1");
			fail("no exception");
		} catch (ApiNetException e) {
			assertTrue(e.getMessage().startsWith("error:"));
		}
	}

	@Test
	public void aCommentKeepsTheClassItWasWrittenIn() throws Exception {
		// course 2 belongs to class 1
		ApiJsonParser.addComment(2, "很有收获", 1, 1);
		// Reading the comments back refills CourseComment's static list, and the test expects the
		// new comment to come first.
		assertEquals(0, ApiJsonParser.getCourceComments(2).getFlag());
		CourseComment comment = CourseComment.getCommentsList().get(0);
		assertEquals(2, comment.getCourseID());
		assertEquals(1, comment.getClassID());
	}
}
