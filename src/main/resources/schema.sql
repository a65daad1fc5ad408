-- Tables and columns that the SQL of dravitia.shared.database and dravitia.shared.visualisation uses.
-- String literals in that SQL are written in double quotes: the server must not run with ANSI_QUOTES.
-- Ids read back with last_insert_id() are AUTO_INCREMENT.

CREATE TABLE rnd (
	rndid INT NOT NULL PRIMARY KEY
);

CREATE TABLE game (
	gid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	rndid INT,
	act_turn INT
);

-- date as the client writes it: yyyy/MM/dd
CREATE TABLE turn (
	tnid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	gid INT NOT NULL,
	path VARCHAR(255),
	date VARCHAR(20)
);

-- action: SQL run for a game, every ? replaced by the game id
CREATE TABLE milestone (
	msid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	action TEXT
);

CREATE TABLE ms_info (
	msid INT NOT NULL
);

CREATE TABLE model (
	mid INT NOT NULL PRIMARY KEY
);

CREATE TABLE model_instance (
	minstid INT NOT NULL PRIMARY KEY,
	mid INT NOT NULL
);

CREATE TABLE tournament (
	tid INT NOT NULL PRIMARY KEY,
	minstid INT NOT NULL
);

-- description: 'analysis', 'adviser' or 'friendly peer'
CREATE TABLE kind_of_aid (
	kaidid INT NOT NULL PRIMARY KEY,
	description VARCHAR(64) NOT NULL
);

CREATE TABLE aid_description (
	aiddid INT NOT NULL PRIMARY KEY,
	mid INT NOT NULL,
	kaidid INT NOT NULL
);

CREATE TABLE aid_desc_lang (
	aiddid INT NOT NULL,
	language VARCHAR(10) NOT NULL,
	description VARCHAR(255),
	PRIMARY KEY (aiddid, language)
);

CREATE TABLE t_allows_aiddesc (
	tid INT NOT NULL,
	aiddid INT NOT NULL,
	PRIMARY KEY (tid, aiddid)
);

-- diagram 0: assessed (layout NULL: text, 'T': table); diagram 1: 'V'/'H' bars, 'G' GANTT
CREATE TABLE specific_aid (
	spaidid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	aiddid INT NOT NULL,
	diagram INT NOT NULL DEFAULT 0,
	layout VARCHAR(2),
	qualification VARCHAR(255)
);

-- read as spec_aid_lang.* beside specific_aid's columns: it must not repeat them
CREATE TABLE spec_aid_lang (
	spaidid INT NOT NULL,
	language VARCHAR(10) NOT NULL,
	description VARCHAR(255),
	xaxis VARCHAR(255),
	yaxis VARCHAR(255),
	text TEXT,
	title VARCHAR(255),
	PRIMARY KEY (spaidid, language)
);

-- statement: SQL with %game, %mid, %path ('%aktdat', '%mitarbeiter' when it reads simdata)
CREATE TABLE query (
	qid INT NOT NULL PRIMARY KEY,
	attribute VARCHAR(255),
	statement TEXT
);

CREATE TABLE rule (
	rlid INT NOT NULL PRIMARY KEY,
	zort CHAR(1),
	basic_op VARCHAR(10),
	value_ref_point DOUBLE,
	text_ref_point VARCHAR(255),
	expression VARCHAR(3)
);

-- predecessor 0: first instance; flag 'HL'/'QL': legend line
CREATE TABLE aid_instance (
	instid INT NOT NULL PRIMARY KEY,
	spaidid INT NOT NULL,
	predecessor INT NOT NULL DEFAULT 0,
	qid INT,
	rlid INT,
	flag VARCHAR(2)
);

-- must not have qid or predecessor: the SQL names them unqualified beside aid_instance
CREATE TABLE aid_inst_lang (
	instid INT NOT NULL,
	language VARCHAR(10) NOT NULL,
	description VARCHAR(255),
	abbreviation VARCHAR(64),
	PRIMARY KEY (instid, language)
);
