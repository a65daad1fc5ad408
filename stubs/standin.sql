-- Stand-in for the absent game server: its own tables and seed data. Load it after
-- src/main/resources/schema.sql into the same database (see README, "Stand-in game server").
-- The stand-in keeps the state of a game in the kernel's tables turn and game, and the milestones
-- of a model instance in milestone; the columns it adds to them default to NULL or 0.

-- a turn: its predecessor (-1 for the root), the command, the feedback shown, the milestone it
-- reached, the staff after it, the developer days worked so far, whether a rollback left it, and
-- the spaidids of the friendly-peer hints given for it
ALTER TABLE turn ADD predecessor INT NOT NULL DEFAULT -1, ADD command TEXT, ADD feedback TEXT,
	ADD msid INT, ADD staff TEXT, ADD work INT NOT NULL DEFAULT 0, ADD rolled_back TINYINT NOT NULL DEFAULT 0,
	ADD hints VARCHAR(255);
-- the player and the progress: I new, P under way, F finished
ALTER TABLE game ADD pid INT, ADD progress CHAR(1) NOT NULL DEFAULT 'I';
-- command: the internal command whose success reaches the milestone; action: see Milestone.performMSAction;
-- type_of_ms 'Begin X' and 'End X' open and close the phase X of the phase diagram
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
	(1, 'hc friendlypeer ds', 1), (1, 'hc friendlypeer es', 1), (1, 'hc analysis ds', 1), (1, 'hc analysis es', 1),
	(1, 'hc advisor ds', 1), (1, 'hc advisor es', 1), (1, 'mc comparison ds', 1), (1, 'mc comparison es', 1),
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
	(2, NULL, 1, 'stelle_ein', 'Begin Entwicklung', 'Team steht', 'Team assembled'),
	(3, 'update game set progress = ''F'' where gid = ?', 1, 'beende_Projekt', 'ENDE', 'Projekt beendet', 'Project ended'),
	(4, 'update game set progress = ''F'' where gid = ?', 1, 'uebergib_System_an_Kunden', 'End Entwicklung', 'System abgenommen', 'System delivered'),
	(5, NULL, 2, NULL, 'START', 'Projektbeginn', 'Project start');

-- games: mia plays game 1 (winter tournament) and game 2 (summer, not served); tom plays game 3;
-- each starts with its root turn
INSERT INTO game (gid, rndid, act_turn, pid, progress) VALUES (1, 1, 1, 1, 'I'), (2, 2, 2, 1, 'I'), (3, 1, 3, 2, 'I');
INSERT INTO turn (tnid, gid, path, date, predecessor, command, feedback, msid, staff, work) VALUES
	(1, 1, '0', '2008/01/14', -1, '', 'The project starts. FB: ', 1, '', 0),
	(2, 2, '0', '2008/03/03', -1, '', 'The project starts. FB: ', 5, '', 0),
	(3, 3, '0', '2008/01/14', -1, '', 'The project starts. FB: ', 1, '', 0);

-- The simulation data of a game's current path, written by the stand-in's kernel with each turn:
-- per simulated day the rows 'team' (developers on the project) and 'work' (developer days done so
-- far), and a row 'worked' (value 1) per developer who worked that day; tnid: the turn. A rollback
-- writes them anew along the way to the turn it goes back to. The stored statements read it
-- (%aktdat and %mitarbeiter in '...'), and method 35 reads the game's last simdat.
CREATE TABLE simdata (
	gid INT NOT NULL,
	tnid INT NOT NULL,
	simdat DATE NOT NULL,
	person VARCHAR(64),
	attribute VARCHAR(64) NOT NULL,
	value VARCHAR(255),
	KEY simdata_gid (gid, simdat)
);

-- the rules the kernel fired on a game's current path (method 43): EINSTELLUNG, param1 = the
-- developer hired
CREATE TABLE rel_rules (
	relid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	gid INT NOT NULL,
	tnid INT NOT NULL,
	name VARCHAR(255) NOT NULL,
	simdat DATE NOT NULL,
	param1 VARCHAR(64),
	param2 VARCHAR(64),
	param3 VARCHAR(64),
	param4 VARCHAR(64)
);

-- The explanation tab (methods 28-47). Effects, with their query and rule: of a criterion
-- (aid_effects, method 37) or of a rule that fired (eval_effects, method 45); type 'm': evaluated
-- per developer the rule named (%mitarbeiter); value: the priority. red_cause: what reduces an
-- effect's priority by redPercent when its query and rule hold (method 39). aid_hierarchy: the
-- sub-criteria of a criterion (method 32).
CREATE TABLE effects (
	eid INT NOT NULL PRIMARY KEY,
	name VARCHAR(255),
	type CHAR(1),
	value INT,
	qid INT,
	rlid INT
);

CREATE TABLE effects_lang (
	eid INT NOT NULL,
	language VARCHAR(10) NOT NULL,
	text TEXT,
	PRIMARY KEY (eid, language)
);

CREATE TABLE aid_effects (
	aiddid INT NOT NULL,
	eid INT NOT NULL,
	PRIMARY KEY (aiddid, eid)
);

-- param1..param4: the placeholders of the rule's parameters, e.g. '%mitarbeiter'
CREATE TABLE eval_rule (
	evalid INT NOT NULL PRIMARY KEY,
	aiddid INT NOT NULL,
	name VARCHAR(255),
	param1 VARCHAR(64),
	param2 VARCHAR(64),
	param3 VARCHAR(64),
	param4 VARCHAR(64)
);

CREATE TABLE eval_effects (
	evalid INT NOT NULL,
	eid INT NOT NULL,
	PRIMARY KEY (evalid, eid)
);

CREATE TABLE red_cause (
	redid INT NOT NULL PRIMARY KEY,
	eid INT NOT NULL,
	redPercent INT NOT NULL,
	qid INT,
	rlid INT
);

CREATE TABLE red_lang (
	redid INT NOT NULL,
	language VARCHAR(10) NOT NULL,
	text TEXT,
	PRIMARY KEY (redid, language)
);

CREATE TABLE aid_hierarchy (
	parent INT NOT NULL,
	aiddid INT NOT NULL,
	PRIMARY KEY (parent, aiddid)
);

-- seed: the criteria of model 1 that tournament 1 allows, computed from the simdata, turns and fired
-- rules of the game. Analysis (method 14/15): 101 EK text, 102 EK text without data until the
-- system is delivered, 103 table (T), 104 vertical bars (V, also compared in the competition tab),
-- 105 horizontal bars (H, compared too), 106 GANTT (G). Friendly peer (method 18): 201, 202.
-- Explanation (methods 28-47): 301, 302 with its sub-criterion 303.
INSERT INTO kind_of_aid VALUES (1, 'analysis'), (2, 'adviser'), (3, 'friendly peer');
INSERT INTO aid_description VALUES (101, 1, 1), (102, 1, 1), (103, 1, 1), (104, 1, 1), (105, 1, 1), (106, 1, 1),
	(201, 1, 3), (202, 1, 3), (301, 1, 2), (302, 1, 2), (303, 1, 2);
INSERT INTO aid_desc_lang VALUES
	(101, 'de', 'Geleistete Entwicklertage'), (101, 'en', 'Developer days done'),
	(102, 'de', 'Abnahme des Systems'), (102, 'en', 'System acceptance'),
	(103, 'de', 'Arbeit je Entwickler'), (103, 'en', 'Work per developer'),
	(104, 'de', 'Projektstand'), (104, 'en', 'Project status'),
	(105, 'de', 'Arbeitstage je Entwickler'), (105, 'en', 'Days worked per developer'),
	(106, 'de', 'Einsatz der Entwickler'), (106, 'en', 'Developer assignment'),
	(201, 'de', 'Kein Team'), (201, 'en', 'No team'),
	(202, 'de', 'Auslieferung moeglich'), (202, 'en', 'Delivery possible'),
	(301, 'de', 'Projektfortschritt'), (301, 'en', 'Project progress'),
	(302, 'de', 'Teamaufbau'), (302, 'en', 'Team building'),
	(303, 'de', 'Einarbeitung'), (303, 'en', 'Familiarisation');
INSERT INTO t_allows_aiddesc VALUES (1, 101), (1, 102), (1, 103), (1, 104), (1, 105), (1, 106), (1, 201), (1, 202),
	(1, 301), (1, 302), (1, 303);
INSERT INTO aid_hierarchy VALUES (302, 303);
INSERT INTO specific_aid (spaidid, aiddid, diagram, layout) VALUES (101, 101, 0, NULL), (102, 102, 0, NULL),
	(103, 103, 0, 'T'), (104, 104, 1, 'V'), (105, 105, 1, 'H'), (106, 106, 1, 'G'), (201, 201, 0, NULL),
	(202, 202, 0, NULL), (301, 301, 0, NULL), (302, 302, 0, NULL), (303, 303, 0, NULL);
INSERT INTO spec_aid_lang (spaidid, language, description, xaxis, yaxis, text, title) VALUES
	(101, 'de', 'Geleistete Entwicklertage', NULL, NULL, 'Das Team hat bisher * Entwicklertage geleistet.', NULL),
	(101, 'en', 'Developer days done', NULL, NULL, 'The team has done * developer days so far.', NULL),
	(102, 'de', 'Abnahme des Systems', NULL, NULL, 'Der Kunde hat das System am * abgenommen.', NULL),
	(102, 'en', 'System acceptance', NULL, NULL, 'The customer accepted the system on *.', NULL),
	(103, 'de', 'Arbeit je Entwickler', NULL, NULL, 'Arbeitstage und Auslastung der Entwickler bis heute.', NULL),
	(103, 'en', 'Work per developer', NULL, NULL, 'Days worked and utilisation of the developers up to today.', NULL),
	(104, 'de', 'Projektstand', NULL, 'Tage', 'Bisher: *. Die Linie zeigt den Aufwand des Systems.', NULL),
	(104, 'en', 'Project status', NULL, 'Days', 'So far: *. The line shows the effort the system needs.', NULL),
	(105, 'de', 'Arbeitstage je Entwickler', 'Tage', NULL, 'Arbeitstage: *.', NULL),
	(105, 'en', 'Days worked per developer', 'Days', NULL, 'Days worked: *.', NULL),
	(106, 'de', 'Einsatz der Entwickler', 'Datum', NULL, 'Wann die Entwickler am System gearbeitet haben.', NULL),
	(106, 'en', 'Developer assignment', 'Date', NULL, 'When the developers worked on the system.', NULL),
	(201, 'de', 'Kein Team', NULL, NULL, 'An drei Tagen hat schon niemand am System gearbeitet: stellen Sie Entwickler ein!', NULL),
	(201, 'en', 'No team', NULL, NULL, 'On three days nobody has worked on the system yet: hire developers!', NULL),
	(202, 'de', 'Auslieferung moeglich', NULL, NULL, 'Das Team hat den Aufwand geleistet: Sie koennen das System ausliefern.', NULL),
	(202, 'en', 'Delivery possible', NULL, NULL, 'The team has done the effort: you can deliver the system.', NULL),
	(301, 'de', 'Projektfortschritt', NULL, NULL, 'Der Fortschritt haengt davon ab, wie viele Entwickler wie lange arbeiten.', NULL),
	(301, 'en', 'Project progress', NULL, NULL, 'The progress depends on how many developers work for how long.', NULL),
	(302, 'de', 'Teamaufbau', NULL, NULL, 'Das Team wird mit jeder Einstellung groesser.', NULL),
	(302, 'en', 'Team building', NULL, NULL, 'The team grows with each hire.', NULL),
	(303, 'de', 'Einarbeitung', NULL, NULL, 'Alle Entwickler des Teams kennen das System.', NULL),
	(303, 'en', 'Familiarisation', NULL, NULL, 'All developers of the team know the system.', NULL);
-- the statements: lower-case select and from, the value read at index > 0 of the select list
INSERT INTO query VALUES
	(101, 'Entwicklertage', 'select s.value from simdata s where s.gid = %game and s.attribute = ''work'' order by s.simdat desc limit 1'),
	(102, 'Abnahme', 'select t.date as value from turn t, milestone m where t.gid = %game and m.msid = t.msid and m.type_of_ms = ''End Entwicklung'''),
	(10301, 'Anna', 'select count(*) as value from simdata s where s.gid = %game and s.person = ''Anna'' and s.attribute = ''worked'' and s.simdat <= ''%aktdat'''),
	(10302, 'Bernd', 'select count(*) as value from simdata s where s.gid = %game and s.person = ''Bernd'' and s.attribute = ''worked'' and s.simdat <= ''%aktdat'''),
	(10303, 'Carla', 'select count(*) as value from simdata s where s.gid = %game and s.person = ''Carla'' and s.attribute = ''worked'' and s.simdat <= ''%aktdat'''),
	(10304, 'David', 'select count(*) as value from simdata s where s.gid = %game and s.person = ''David'' and s.attribute = ''worked'' and s.simdat <= ''%aktdat'''),
	(10305, 'Anna', 'select round(100 * sum(s.person = ''Anna'') / greatest(sum(s.attribute = ''team''), 1)) as value from simdata s where s.gid = %game and s.attribute in (''team'', ''worked'') and s.simdat <= ''%aktdat'''),
	(10306, 'Bernd', 'select round(100 * sum(s.person = ''Bernd'') / greatest(sum(s.attribute = ''team''), 1)) as value from simdata s where s.gid = %game and s.attribute in (''team'', ''worked'') and s.simdat <= ''%aktdat'''),
	(10307, 'Carla', 'select round(100 * sum(s.person = ''Carla'') / greatest(sum(s.attribute = ''team''), 1)) as value from simdata s where s.gid = %game and s.attribute in (''team'', ''worked'') and s.simdat <= ''%aktdat'''),
	(10308, 'David', 'select round(100 * sum(s.person = ''David'') / greatest(sum(s.attribute = ''team''), 1)) as value from simdata s where s.gid = %game and s.attribute in (''team'', ''worked'') and s.simdat <= ''%aktdat'''),
	(10401, 'Entwicklertage', 'select s.value from simdata s where s.gid = %game and s.attribute = ''work'' and s.simdat <= ''%aktdat'' order by s.simdat desc limit 1'),
	(10402, 'Projekttage', 'select count(*) as value from simdata s where s.gid = %game and s.attribute = ''team'' and s.simdat <= ''%aktdat'''),
	(10403, 'Aufwand', 'select i.effort from game g, round_info r, tournament t, model_instance_info i where g.gid = ? and r.rndid = g.rndid and t.tid = r.tid and i.minstid = t.minstid'),
	(10501, 'Anna', 'select count(*) as value from simdata s where s.gid = %game and s.person = ''Anna'' and s.attribute = ''worked'' and s.simdat <= ''%aktdat'''),
	(10502, 'Bernd', 'select count(*) as value from simdata s where s.gid = %game and s.person = ''Bernd'' and s.attribute = ''worked'' and s.simdat <= ''%aktdat'''),
	(10503, 'Carla', 'select count(*) as value from simdata s where s.gid = %game and s.person = ''Carla'' and s.attribute = ''worked'' and s.simdat <= ''%aktdat'''),
	(10504, 'David', 'select count(*) as value from simdata s where s.gid = %game and s.person = ''David'' and s.attribute = ''worked'' and s.simdat <= ''%aktdat'''),
	(10601, 'Beschaeftigung', 'select s.person as person, ''IST_EINGESTELLT'' as z_type, 1 as success, '''' as document, NULL as reference_doc, min(s.simdat) as starting_date, max(s.simdat) as completion_date from simdata s where s.gid = %game and s.attribute = ''worked'' group by s.person'),
	(10602, 'Arbeit', 'select s.person as person, ''ENTWICKELN'' as z_type, 1 as success, ''System'' as document, NULL as reference_doc, min(s.simdat) as starting_date, max(s.simdat) as completion_date from simdata s where s.gid = %game and s.attribute = ''worked'' group by s.person, yearweek(s.simdat, 3) order by s.person, starting_date'),
	(10603, 'Meilensteine', 'select t.date from turn t where t.gid = ? and t.msid is not null order by t.date'),
	(201, 'Tage ohne Team', 'select count(*) as value from simdata s where s.gid = %game and s.attribute = ''team'' and s.value = ''0'' and s.simdat <= ''%aktdat'''),
	(202, 'Entwicklertage', 'select s.value from simdata s where s.gid = %game and s.attribute = ''work'' and s.simdat <= ''%aktdat'' order by s.simdat desc limit 1'),
	(301, 'Projekttage', 'select count(*) as value from simdata s where s.gid = %game and s.attribute = ''team'''),
	(302, 'Einstellungen', 'select count(*) as value from rel_rules r where r.gid = %game and r.name = ''EINSTELLUNG'''),
	(303, 'Arbeitstage', 'select count(*) as value from simdata s where s.gid = %game and s.attribute = ''worked'''),
	(311, 'Tage ohne Team', 'select count(*) as value from simdata s where s.gid = %game and s.attribute = ''team'' and s.value = ''0'' and s.simdat <= ''%aktdat'''),
	(312, 'Teamgroesse', 'select s.value from simdata s where s.gid = %game and s.attribute = ''team'' and s.simdat = ''%aktdat'''),
	(313, 'Arbeitstage', 'select count(*) as value from simdata s where s.gid = %game and s.person = ''%mitarbeiter'' and s.attribute = ''worked''');
INSERT INTO rule VALUES (101, 'Z', '>', 0, NULL, NULL), (102, 'T', '!=', NULL, '', NULL), (201, 'Z', '>=', 3, NULL, NULL),
	(202, 'Z', '>=', 40, NULL, NULL), (301, 'Z', '>', 0, NULL, NULL), (311, 'Z', '>', 0, NULL, NULL),
	(312, 'Z', '<', 2, NULL, NULL), (313, 'Z', '<', 5, NULL, NULL);
-- predecessor 0 starts a chain (table: the root, whose columns follow it); -1 and a flag: a legend line
INSERT INTO aid_instance (instid, spaidid, predecessor, qid, rlid, flag) VALUES
	(10101, 101, 0, 101, 101, NULL), (10201, 102, 0, 102, 102, NULL),
	(10301, 103, 0, NULL, NULL, NULL), (10302, 103, 10301, NULL, NULL, NULL),
	(10303, 103, 10302, NULL, NULL, NULL), (10304, 103, 10303, 10301, NULL, NULL), (10305, 103, 10304, 10302, NULL, NULL),
	(10306, 103, 10305, 10303, NULL, NULL), (10307, 103, 10306, 10304, NULL, NULL),
	(10308, 103, 10302, NULL, NULL, NULL), (10309, 103, 10308, 10305, NULL, NULL), (10310, 103, 10309, 10306, NULL, NULL),
	(10311, 103, 10310, 10307, NULL, NULL), (10312, 103, 10311, 10308, NULL, NULL),
	(10401, 104, 0, 10401, NULL, NULL), (10402, 104, 10401, 10402, NULL, NULL), (10403, 104, -1, 10403, NULL, 'QL'),
	(10501, 105, 0, 10501, NULL, NULL), (10502, 105, 10501, 10502, NULL, NULL), (10503, 105, 10502, 10503, NULL, NULL),
	(10504, 105, 10503, 10504, NULL, NULL),
	(10601, 106, 0, 10601, NULL, NULL), (10602, 106, 10601, 10602, NULL, NULL), (10603, 106, -1, 10603, NULL, 'QL'),
	(20101, 201, 0, 201, 201, NULL), (20201, 202, 0, 202, 202, NULL),
	(30101, 301, 0, 301, 301, NULL), (30201, 302, 0, 302, 301, NULL), (30301, 303, 0, 303, 301, NULL);
INSERT INTO aid_inst_lang VALUES
	(10101, 'de', 'Entwicklertage', 'ET'), (10101, 'en', 'Developer days', 'DD'),
	(10201, 'de', 'Abnahme', 'AB'), (10201, 'en', 'Acceptance', 'AC'),
	(10301, 'de', 'root', NULL), (10301, 'en', 'root', NULL),
	(10302, 'de', 'Einsatz bis heute', 'Entwickler'), (10302, 'en', 'Assignment so far', 'Developer'),
	(10303, 'de', 'Arbeitstage', NULL), (10303, 'en', 'Days worked', NULL),
	(10308, 'de', 'Auslastung (%)', NULL), (10308, 'en', 'Utilisation (%)', NULL),
	(10304, 'de', 'Anna', NULL), (10305, 'de', 'Bernd', NULL), (10306, 'de', 'Carla', NULL), (10307, 'de', 'David', NULL),
	(10309, 'de', 'Anna', NULL), (10310, 'de', 'Bernd', NULL), (10311, 'de', 'Carla', NULL), (10312, 'de', 'David', NULL),
	(10304, 'en', 'Anna', NULL), (10305, 'en', 'Bernd', NULL), (10306, 'en', 'Carla', NULL), (10307, 'en', 'David', NULL),
	(10309, 'en', 'Anna', NULL), (10310, 'en', 'Bernd', NULL), (10311, 'en', 'Carla', NULL), (10312, 'en', 'David', NULL),
	(10401, 'de', 'Entwicklertage', 'ET'), (10401, 'en', 'Developer days', 'DD'),
	(10402, 'de', 'Projekttage', 'PT'), (10402, 'en', 'Project days', 'PD'),
	(10501, 'de', 'Anna', 'A'), (10502, 'de', 'Bernd', 'B'), (10503, 'de', 'Carla', 'C'), (10504, 'de', 'David', 'D'),
	(10501, 'en', 'Anna', 'A'), (10502, 'en', 'Bernd', 'B'), (10503, 'en', 'Carla', 'C'), (10504, 'en', 'David', 'D'),
	(10601, 'de', 'Beschaeftigung', 'B'), (10601, 'en', 'Employment', 'E'),
	(10602, 'de', 'Arbeit', 'A'), (10602, 'en', 'Work', 'W'),
	(20101, 'de', 'Tage ohne Team', 'TO'), (20101, 'en', 'Days without team', 'DT'),
	(20201, 'de', 'Entwicklertage', 'ET'), (20201, 'en', 'Developer days', 'DD');
INSERT INTO effects VALUES (1, 'KEIN_TEAM', 'a', 80, 311, 311), (2, 'KLEINES_TEAM', 'a', 60, 312, 312),
	(3, 'EINARBEITUNG', 'm', 40, 313, 313);
INSERT INTO effects_lang VALUES
	(1, 'de', 'An einigen Tagen hat niemand am System gearbeitet.'), (1, 'en', 'On some days nobody worked on the system.'),
	(2, 'de', 'Das Team ist klein: hoechstens ein Entwickler arbeitet am System.'),
	(2, 'en', 'The team is small: one developer at most works on the system.'),
	(3, 'de', '%mitarbeiter ist neu im Team und arbeitet sich noch ein.'),
	(3, 'en', '%mitarbeiter is new in the team and still learning the system.');
INSERT INTO aid_effects VALUES (301, 1), (301, 2);
INSERT INTO eval_rule VALUES (1, 303, 'EINSTELLUNG', '%mitarbeiter', NULL, NULL, NULL);
INSERT INTO eval_effects VALUES (1, 3);
INSERT INTO red_cause VALUES (1, 1, 50, 312, 101);
INSERT INTO red_lang VALUES (1, 'de', 'Inzwischen arbeitet ein Team am System.'), (1, 'en', 'By now a team works on the system.');
