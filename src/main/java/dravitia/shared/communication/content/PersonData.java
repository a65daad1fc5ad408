/*
 * Serializable bean of one account: an int id plus nine string fields, each with a plain getter
 * and setter and no checks. The strings stay null until set. Nothing here hashes, trims or
 * validates any value, so each field holds exactly what the caller passed.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * A user account. The password is its MD5 hash; a person id of 0 means unknown.
 */
public class PersonData implements Serializable {

	private int personId;
	private String username;
	private String password;
	private String forename;
	private String surname;
	private String email;
	private String language;
	private String nickname;
	private String matr_nr;
	private String dravitiaVersion;

	public PersonData() {
	}

	public int getPersonId() {
		return this.personId;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return this.password;
	}

	/**
	 * Stored unchanged, so the caller must pass the value already hashed in the form the class
	 * comment describes.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getForename() {
		return this.forename;
	}

	public void setForename(String forename) {
		this.forename = forename;
	}

	public String getSurname() {
		return this.surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMatr_nr() {
		return this.matr_nr;
	}

	public void setMatr_nr(String matr_nr) {
		this.matr_nr = matr_nr;
	}

	public String getDravitiaVersion() {
		return this.dravitiaVersion;
	}

	/**
	 * Kept as a plain string; nothing here compares it with another version or checks its format.
	 */
	public void setDravitiaVersion(String dravitiaVersion) {
		this.dravitiaVersion = dravitiaVersion;
	}
}
