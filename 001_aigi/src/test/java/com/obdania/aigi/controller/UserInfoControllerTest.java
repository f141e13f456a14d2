/*
 * Walks the account flows of the /user endpoints: checking an email's availability, registering
 * with a mailed code, logging in by name or address with a cookie token, and resetting a password
 * through a mailed link. Mails are read from MAILS, whose newest entry holds the code or link the
 * next call needs. Mail steps therefore count MAILS first and check that it grew. Names and
 * addresses get random or unique() parts per run.
 */
package com.obdania.aigi.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.obdania.aigi.AigiTestBase;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;

class UserInfoControllerTest extends AigiTestBase {

    /**
     * Returns the newest mail with quoted-printable soft line breaks removed and =3D turned back
     * into =. Without this, the code and link patterns could miss text that the encoding split or
     * escaped.
     */
    static String lastMail() {
        return MAILS.get(MAILS.size() - 1).replace("=\r\n", "").replace("=3D", "=");
    }

    /** Registers a new user through /user/sendCode and /user/registration, reading the code from the mail. */
    String register(String name, String email, String password) throws Exception {
        // Counting mails first lets the check below prove this call sent a new one, so lastMail
        // cannot return an older mail.
        int sent = MAILS.size();
        call("/user/sendCode", "{\"email\":\"" + email + "\"}").andExpect(jsonPath("$.code").value(1000));
        assertThat(MAILS).hasSizeGreaterThan(sent);
        // The code is the run of digits inside the bold tag after the phrase, and the tag may
        // carry attributes.
        Matcher m = Pattern.compile("verification code is: <b[^>]*>(\\d+)</b>").matcher(lastMail());
        assertThat(m.find()).isTrue();
        call("/user/registration", "{\"username\":\"" + name + "\",\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"organization\":\"Lab\",\"emailCode\":\"" + m.group(1) + "\"}").andExpect(jsonPath("$.code").value(1000));
        // Returns the id the service assigned, read back by email.
        return jdbc.queryForObject("SELECT user_id FROM user_info WHERE email = ?", String.class, email);
    }

    @Test
    void registersAndAnswersTheUser() throws Exception {
        String name = "ann" + UUID.randomUUID().toString().substring(0, 8);
        String email = name + "@lab.org";
        mvc.perform(post("/user/valid").param("e", email)).andExpect(jsonPath("$.message").value("The email can be registered"));
        String userId = register(name, email, "secret1");

        // The stored password must not contain the plain text that was sent.
        assertThat(jdbc.queryForObject("SELECT password FROM user_info WHERE user_id = ?", String.class, userId)).doesNotContain("secret1");
        mvc.perform(post("/user/info").param("u", userId))
                .andExpect(jsonPath("$.data.username").value(name))
                .andExpect(jsonPath("$.data.email").value(email))
                .andExpect(jsonPath("$.data.organization").value("Lab"));
        // After registration the same address is reported as taken. A string without an address's
        // form is reported as an email error.
        mvc.perform(post("/user/valid").param("e", email)).andExpect(jsonPath("$.message").value("Email is existed"));
        mvc.perform(post("/user/valid").param("e", "not-an-address")).andExpect(jsonPath("$.message").value("Email Exception"));
    }

    @Test
    void aWrongEmailCodeIsRefused() throws Exception {
        call("/user/sendCode", "{\"email\":\"bob@lab.org\"}");
        // The test sends code 1 without reading the mail and expects it to be refused as a wrong
        // code.
        call("/user/registration", "{\"username\":\"bob\",\"email\":\"bob@lab.org\",\"password\":\"x\",\"emailCode\":\"1\"}")
                .andExpect(jsonPath("$.message").value("Input your email code again."));
    }

    @Test
    void aCodeServesOnlyTheAddressItWasSentTo() throws Exception {
        String first = "fe" + unique() + "@lab.org";
        String second = "gu" + unique() + "@lab.org";
        String[] codes = new String[2];
        for (int i = 0; i < 2; i++) {
            call("/user/sendCode", "{\"email\":\"" + (i == 0 ? first : second) + "\"}");
            // (?s) lets .* run across line breaks, so the whole mail is replaced by the captured
            // digits.
            codes[i] = lastMail().replaceAll("(?s).*verification code is: <b[^>]*>(\\d+)</b>.*", "$1");
        }
        String body = "{\"username\":\"u" + unique() + "\",\"password\":\"x\",\"emailCode\":\"";
        // A code sent to the second address fails for the first address as a wrong code.
        call("/user/registration", body + codes[1] + "\",\"email\":\"" + first + "\"}").andExpect(jsonPath("$.message").value("Input your email code again."));
        // An address that was never sent a code answers as outdated rather than wrong.
        call("/user/registration", body + codes[0] + "\",\"email\":\"never" + first + "\"}").andExpect(jsonPath("$.message").value("Email code is outdate."));
        // The failed tries above did not use up the first address's code, so it still registers.
        call("/user/registration", body + codes[0] + "\",\"email\":\"" + first + "\"}").andExpect(jsonPath("$.code").value(1000));
    }

    @Test
    void logsInByNameOrEmailAndOut() throws Exception {
        String name = "cy" + UUID.randomUUID().toString().substring(0, 8);
        register(name, name + "@lab.org", "pw-1");

        // With a wrong password, login by name answers Password exception, an unknown name answers
        // Username exception, and input holding an address answers Email exception, so that input
        // is looked up as an email.
        call("/user/login", "{\"username\":\"" + name + "\",\"password\":\"wrong\"}").andExpect(jsonPath("$.message").value("Password exception"));
        call("/user/login", "{\"username\":\"nobody-" + name + "\",\"password\":\"pw-1\"}").andExpect(jsonPath("$.message").value("Username exception"));
        call("/user/login", "{\"username\":\"" + name + "@lab.org\",\"password\":\"wrong\"}").andExpect(jsonPath("$.message").value("Email exception"));
        Cookie byEmail = call("/user/login", "{\"username\":\"" + name + "@lab.org\",\"password\":\"pw-1\"}")
                .andExpect(jsonPath("$.code").value(1000)).andReturn().getResponse().getCookie("loginToken");
        assertThat(byEmail).isNotNull();
        // The loginToken cookie lasts 7 * 24 * 60 * 60 = 604800 seconds, one week.
        Cookie token = call("/user/login", "{\"username\":\"" + name + "\",\"password\":\"pw-1\"}")
                .andExpect(jsonPath("$.code").value(1000)).andExpect(cookie().maxAge("loginToken", 7 * 24 * 60 * 60))
                .andReturn().getResponse().getCookie("loginToken");

        mvc.perform(post("/user/checkLogin").cookie(token)).andExpect(jsonPath("$.data").value("success"));
        // A missing cookie and an unknown token give two different messages, so the check tells a
        // missing token from an unrecognized one.
        mvc.perform(post("/user/checkLogin")).andExpect(jsonPath("$.message").value("Token is expired, login again."));
        mvc.perform(post("/user/checkLogin").cookie(new Cookie("loginToken", "unknown"))).andExpect(jsonPath("$.message").value("请重新登录"));
        // Logout answers with the cookie's max age set to 0, which tells the browser to drop it.
        mvc.perform(post("/user/logout").cookie(token)).andExpect(cookie().maxAge("loginToken", 0));
    }

    @Test
    void resetsThePasswordThroughTheMailedLink() throws Exception {
        String name = "di" + UUID.randomUUID().toString().substring(0, 8);
        String email = "d@" + name + ".org";
        register(name, email, "old-pw");
        // An unregistered address is refused with a message.
        call("/user/forgotPwd", "{\"email\":\"nobody-" + email + "\"}").andExpect(jsonPath("$.message").value("Email is not existed."));

        int sent = MAILS.size();
        call("/user/forgotPwd", "{\"email\":\"" + email + "\"}").andExpect(jsonPath("$.code").value(1000));
        assertThat(MAILS).hasSizeGreaterThan(sent);
        // The token is taken from the reset link in the mail as a run of hex digits and dashes.
        Matcher link = Pattern.compile(":9566/changePwd\\?token=([-0-9a-f]+)").matcher(lastMail());
        assertThat(link.find()).isTrue();
        // Without a token, the check answers no data. A submit without a token answers 5002, the
        // cache error code in ResultCode.
        mvc.perform(post("/user/changePwd")).andExpect(jsonPath("$.data").doesNotExist());
        call("/user/changePwdSubmit", "{\"password\":\"stolen\"}").andExpect(jsonPath("$.code").value(5002));
        mvc.perform(post("/user/changePwd").param("token", link.group(1)))
                .andExpect(jsonPath("$.data.email").value(email)).andExpect(jsonPath("$.data.username").value(name));
        // Submitting with the mailed token sets the new password, and the logins below prove the
        // old password no longer works.
        call("/user/changePwdSubmit", "{\"password\":\"new-pw\",\"token\":\"" + link.group(1) + "\"}").andExpect(jsonPath("$.code").value(1000));

        call("/user/login", "{\"username\":\"" + name + "\",\"password\":\"new-pw\"}").andExpect(jsonPath("$.code").value(1000));
        call("/user/login", "{\"username\":\"" + name + "\",\"password\":\"old-pw\"}").andExpect(jsonPath("$.message").value("Password exception"));
    }
}
