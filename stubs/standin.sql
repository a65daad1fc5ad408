-- Stand-in for the absent game server: its own tables and seed data. Load it after
-- src/main/resources/schema.sql into the same database (see README, "Stand-in game server").
-- The stand-in keeps the state of a game in the kernel's tables turn and game, and the milestones
-- of a model instance in milestone; the columns it adds to them default to NULL or 0.

-- a turn: its predecessor (-1 for the root), the command, the feedback shown, the milestone it
-- reached, the staff after it, the developer days worked so far, and whether a rollback left it
ALTER TABLE turn ADD predecessor INT NOT NULL DEFAULT -1, ADD command TEXT, ADD feedback TEXT,
	ADD msid INT, ADD staff TEXT, ADD work INT NOT NULL DEFAULT 0, ADD rolled_back TINYINT NOT NULL DEFAULT 0;
-- the player and the progress: I running, P rolled back, F finished
ALTER TABLE game ADD pid INT, ADD progress CHAR(1) NOT NULL DEFAULT 'I';
-- command: the internal command whose success reaches the milestone; action: see Milestone.performMSAction
ALTER TABLE milestone ADD minstid INT, ADD command VARCHAR(64), ADD type_of_ms VARCHAR(64),
	ADD name_de VARCHAR(255), ADD name_en VARCHAR(255);

-- password: lower-case hex MD5 of the UTF-8 password, as the client sends it
CREATE TABLE person (
	pid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	username VARCHAR(64) NOT NULL UNIQUE,
	password CHAR(32) NOT NULL,
	forename VARCHAR(64),
	surname VARCHAR(64),
	email VARCHAR(255),
	nickname VARCHAR(64),
	language VARCHAR(10) NOT NULL DEFAULT 'de',
	matr_nr VARCHAR(32)
);

CREATE TABLE course (
	cid INT NOT NULL PRIMARY KEY,
	description VARCHAR(255)
);

CREATE TABLE tournament_info (
	tid INT NOT NULL PRIMARY KEY,
	cid INT NOT NULL,
	description VARCHAR(255)
);

CREATE TABLE round_info (
	rndid INT NOT NULL PRIMARY KEY,
	tid INT NOT NULL,
	counter INT NOT NULL
);

-- served: the stand-in simulates this model instance (the wrapper is available);
-- effort: developer days the system needs before it can be delivered;
-- syntax_check, free_parameters, tooltips: the flags of answer 19 ('n' = off);
-- batch_xml: the show-commands and hidden commands and developers of answer 19
CREATE TABLE model_instance_info (
	minstid INT NOT NULL PRIMARY KEY,
	start_date DATE NOT NULL,
	completion_date DATE NOT NULL,
	served TINYINT NOT NULL DEFAULT 1,
	effort INT NOT NULL,
	syntax_check CHAR(1) NOT NULL DEFAULT 'y',
	free_parameters CHAR(1) NOT NULL DEFAULT 'n',
	tooltips CHAR(1) NOT NULL DEFAULT 'y',
	batch_xml TEXT
);

-- the component switches of answer 27
CREATE TABLE component_switch (
	tid INT NOT NULL,
	name VARCHAR(64) NOT NULL,
	enabled TINYINT NOT NULL,
	PRIMARY KEY (tid, name)
);

-- the developers who can be hired; spellings: the dictionary's spellings, standard one first
CREATE TABLE developer (
	minstid INT NOT NULL,
	pos INT NOT NULL,
	name VARCHAR(64) NOT NULL,
	spellings VARCHAR(255) NOT NULL,
	PRIMARY KEY (minstid, pos)
);

-- the commands of the dictionary (README, "Command dictionary");
-- action: hire, fire, ask_fire (asks whom), end, deliver
CREATE TABLE command_def (
	minstid INT NOT NULL,
	pos INT NOT NULL,
	name VARCHAR(64) NOT NULL,
	action VARCHAR(16) NOT NULL,
	params VARCHAR(255) NOT NULL DEFAULT '',
	patterns TEXT NOT NULL,
	help VARCHAR(255),
	PRIMARY KEY (minstid, pos)
);

-- the patterns of the CybeTra wall (WallParser.xml); the icons are drawn by the stand-in
CREATE TABLE wall_pattern (
	minstid INT NOT NULL,
	pos INT NOT NULL,
	regex VARCHAR(255) NOT NULL,
	icon VARCHAR(64) NOT NULL,
	importance FLOAT NOT NULL DEFAULT 1,
	description VARCHAR(255),
	PRIMARY KEY (minstid, pos)
);

-- seed: two players; mia's password is "mia123", tom's is "tom123"
INSERT INTO person (pid, username, password, forename, surname, email, nickname, language, matr_nr) VALUES
	(1, 'mia', MD5('mia123'), 'Mia', 'Lange', 'mia@example.org', 'mia', 'de', '100001'),
	(2, 'tom', MD5('tom123'), 'Tom', 'Berger', 'tom@example.org', 'tommy', 'en', '100002');

INSERT INTO course VALUES (1, 'Software Engineering 1');
INSERT INTO model VALUES (1);
INSERT INTO model_instance VALUES (1, 1), (2, 1);
INSERT INTO model_instance_info (minstid, start_date, completion_date, served, effort, batch_xml) VALUES
	(1, '2008-01-14', '2008-06-30', 1, 40,
	'<batch><commands><command><description name="Hire core team" visible="TRUE" tooltip="Hires Anna and Bernd"/><commandthen><batch-command name="hire Anna" type="COMMAND" visible="TRUE"/><batch-command name="hire Bernd" type="COMMAND" visible="TRUE"/></commandthen></command></commands></batch>'),
	(2, '2008-03-03', '2008-09-30', 0, 60, NULL);
INSERT INTO tournament VALUES (1, 1), (2, 2);
INSERT INTO tournament_info VALUES (1, 1, 'Winter tournament'), (2, 1, 'Summer tournament');
INSERT INTO rnd VALUES (1), (2);
INSERT INTO round_info VALUES (1, 1, 1), (2, 2, 1);

INSERT INTO component_switch (tid, name, enabled) VALUES
	(1, 'ui guienabled', 1), (1, 'ui guienabled ds', 1), (1, 'ui guienabled es', 0),
	(1, 'ui treeview ds', 1), (1, 'ui treeview es', 1), (1, 'mc rollback ds', 1), (1, 'mc rollback es', 0),
	(1, 'ui phaseview ds', 1), (1, 'ui phaseview es', 1), (1, 'ui cybetra ds', 1), (1, 'ui cybetra es', 1),
	(1, 'hc friendlypeer ds', 0), (1, 'hc friendlypeer es', 0), (1, 'hc analysis ds', 0), (1, 'hc analysis es', 0),
	(1, 'hc advisor ds', 0), (1, 'hc advisor es', 0), (1, 'mc comparison ds', 0), (1, 'mc comparison es', 0),
	(2, 'ui guienabled', 1), (2, 'ui guienabled ds', 1), (2, 'ui guienabled es', 0);

INSERT INTO developer VALUES
	(1, 1, 'Anna', '"Anna" "anna"'), (1, 2, 'Bernd', '"Bernd" "bernd"'),
	(1, 3, 'Carla', '"Carla" "carla"'), (1, 4, 'David', '"David" "david"');

INSERT INTO command_def VALUES
	(1, 1, 'stelle_ein', 'hire', '(who: Developer)', '"hire" ["developer"] <who> | "employ" <who>', 'Hires a developer for the project.'),
	(1, 2, 'entlasse', 'fire', '(who: Developer)', '"fire" ["developer"] <who>', 'Lets a developer of the project go.'),
	(1, 3, 'verkleinere_Team', 'ask_fire', '', '"reduce team"', 'Asks which developer leaves the team.'),
	(1, 4, 'beende_Projekt', 'end', '', '"end project"', 'Ends the project at once.'),
	(1, 5, 'uebergib_System_an_Kunden', 'deliver', '', '"deliver system"', 'Delivers the system to the customer.');

INSERT INTO wall_pattern VALUES
	(1, 1, '(?i)^(hire|employ)', 'icons/hire.png', 2, 'Developer hired'),
	(1, 2, '(?i)^(fire|reduce)', 'icons/fire.png', 2, 'Developer gone'),
	(1, 3, '(?i)^proceed', 'icons/proceed.png', 0.5, 'Simulation advanced'),
	(1, 4, '.*', 'icons/other.png', 1, 'Any other command');

INSERT INTO milestone (msid, action, minstid, command, type_of_ms, name_de, name_en) VALUES
	(1, NULL, 1, NULL, 'START', 'Projektbeginn', 'Project start'),
	(2, NULL, 1, 'stelle_ein', 'TEAM', 'Team steht', 'Team assembled'),
	(3, 'update game set progress = ''F'' where gid = ?', 1, 'beende_Projekt', 'ENDE', 'Projekt beendet', 'Project ended'),
	(4, 'update game set progress = ''F'' where gid = ?', 1, 'uebergib_System_an_Kunden', 'ABNAHME', 'System abgenommen', 'System delivered'),
	(5, NULL, 2, NULL, 'START', 'Projektbeginn', 'Project start');

-- games: mia plays game 1 (winter tournament) and game 2 (summer, not served); tom plays game 3;
-- each starts with its root turn
INSERT INTO game (gid, rndid, act_turn, pid, progress) VALUES (1, 1, 1, 1, 'I'), (2, 2, 2, 1, 'I'), (3, 1, 3, 2, 'I');
INSERT INTO turn (tnid, gid, path, date, predecessor, command, feedback, msid, staff, work) VALUES
	(1, 1, '0', '2008/01/14', -1, '', 'The project starts. FB: ', 1, '', 0),
	(2, 2, '0', '2008/03/03', -1, '', 'The project starts. FB: ', 5, '', 0),
	(3, 3, '0', '2008/01/14', -1, '', 'The project starts. FB: ', 1, '', 0);
