/*
 * Runs the server jar as a separate process with the built plug-in copied into its plugins folder,
 * types one scripted action per line, and checks the printed output and the users and folium rows
 * of a local MySQL database. Each test resets both tables first, and a test that calls run twice
 * sees the rows carry over from one server process to the next.
 */
package fr.dravirel.peerkinton;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plug-in in the stand-in server as the README does, against the database of the default config.yml. */
class LukosiaIT {
    private static final Path FOLDER = Path.of("target/server");
    /**
     * Built the same way as the server's Player.getUniqueId, so home 1001 belongs to the player
     * who joins as Bob.
     */
    private static final String BOB = UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes()).toString();

    /** Types the lines, then returns all that the server printed. */
    static String run(String... lines) throws Exception {
        Files.createDirectories(FOLDER.resolve("plugins"));
        Files.copy(Path.of("target/Lukosia.jar"), FOLDER.resolve("plugins/Lukosia.jar"), StandardCopyOption.REPLACE_EXISTING);
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // The server works in target/server, and its stderr is merged into stdout, so stack traces
        // land in the returned text.
        Process server = new ProcessBuilder(java, "-jar", Path.of("stubs/target/server.jar").toAbsolutePath().toString())
                .directory(FOLDER.toFile()).redirectErrorStream(true).start();
        // Closing stdin after the lines makes the server's readLine return null, which ends its
        // loop and lets the process exit; readAllBytes below waits for that end of output.
        try (Writer in = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        return new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Runs the statement; returns the first column of the first row that it finds, or null. */
    static String sql(String sql, Object... values) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/lukosia", "lukosia", "lukosia");
             PreparedStatement stmt = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) stmt.setObject(i + 1, values[i]);
            // execute is true only when a result set comes back, so DELETE and INSERT return null
            // here.
            ResultSet rs = stmt.execute() ? stmt.getResultSet() : null;
            return rs != null && rs.next() ? rs.getString(1) : null;
        }
    }

    static void assertEnds(String out, String... lines) {
        assertTrue(out.endsWith(String.join("\n", lines) + "\n"), out);
    }

    @BeforeEach
    void accountsAndHomes() throws Exception {
        sql("DELETE FROM folium");
        sql("DELETE FROM users");
        sql("INSERT INTO users (id, fcoin) VALUES (?, ?), (?, ?)", 42, 500, 43, 100);
        // Values fill folium's columns in table order (id, owner, name, price, then the two
        // corners): 1000 Villa, unowned, price 500, from 0,60,0 to 9,70,9; 1001 Prise, owned by
        // Bob, price 0, from 20,60,20 to 29,70,29.
        sql("INSERT INTO folium VALUES (?, NULL, ?, ?, ?, ?), (?, ?, ?, ?, ?, ?)", 1000, "Villa", 500, "world,0.0,60.0,0.0", "world,9.0,70.0,9.0",
                1001, BOB, "Prise", 0, "world,20.0,60.0,20.0", "world,29.0,70.0,29.0");
    }

    @Test
    void enablesWithItsCommandsAndBringsBackSavedHomes() throws Exception {
        String out = run("entities", "join Alice", "Alice /link");
        // The expected spot of the Villa stand is the middle of the box plus half a block, one
        // block above its top: x = (0 + 9) / 2 + 0.5 = 5.0, y = 70 + 1 = 71.0.
        assertTrue(out.startsWith("Lukosia is enabled\nARMOR_STAND 5.0 71.0 5.0 §aMaison: §fVilla §a| ID: §f1000 §a| Prix: §f500.0 fcoin\n"), out);
        // A bare /link gets the plug-in's message and then the usage, which the server sends only
        // when the executor returned false.
        assertEnds(out, "[Alice] §cUtilisation: /link <id>", "[Alice] /link <id>");
    }

    @Test
    void linksAnAccount() throws Exception {
        String out = run("join Alice", "Alice /link x", "Alice /link 7", "Alice /link 42");
        assertEnds(out, "[Alice] §cL'ID doit être un nombre !", "[Alice] /link <id>", "[Alice] §cL'ID est incorrect !", "[Alice] /link <id>",
                "[Alice] §aVotre compte a bien été lié !");
        assertEquals("42", sql("SELECT id FROM users WHERE uuid IS NOT NULL"));
    }

    @Test
    void buysAHomeWithTheWholeBalance() throws Exception {
        assertEnds(run("join Alice", "Alice /link 42", "Alice /home 1000"), "[Alice] §aFélicitations ! Vous avez acheté la maison ID: §f1000");
        assertEquals("0.0", sql("SELECT fcoin FROM users WHERE id = ?", 42));
        assertEquals(sql("SELECT uuid FROM users WHERE id = ?", 42), sql("SELECT owner FROM folium WHERE id = ?", 1000));
        assertEnds(run("join Carol", "Carol /link 43", "Carol /home 1000"), "[Carol] §cCette maison a déjà été achetée.");
    }

    @Test
    void refusesPurchasesAndChangesNothing() throws Exception {
        // One refusal per reason, in order: unlinked, no id, non-number, unknown 5, owned 1001,
        // and 1000 costing 500 against Carol's 100.
        String out = run("join Carol", "Carol /home 1000", "Carol /link 43", "Carol /home", "Carol /home x", "Carol /home 5", "Carol /home 1001", "Carol /home 1000");
        assertEnds(out, "[Carol] §cVous devez lier votre compte en utilisant /link avant d'acheter une maison.", "[Carol] §aVotre compte a bien été lié !",
                "[Carol] §cUtilisation : /home <id>", "[Carol] §cL'ID de la maison doit être un nombre.", "[Carol] §cCette maison n'existe pas.",
                "[Carol] §cCette maison a déjà été achetée.", "[Carol] §cVous n'avez pas assez de fonds pour acheter cette maison.");
        assertEquals("100.0", sql("SELECT fcoin FROM users WHERE id = ?", 43));
        assertNull(sql("SELECT owner FROM folium WHERE id = ?", 1000));
    }

    @Test
    void createsAHomeWithTheAxeAndTheChat() throws Exception {
        String out = run("join Ann createhome.use", "Ann /createhome", "Ann left 40 64 40", "Ann right 50 70 50", "Ann chat Chalet", "Ann chat 300", "Ann inventory", "entities");
        String id = sql("SELECT id FROM folium WHERE name = ? AND price = ? AND location_a = ? AND location_b = ? AND owner IS NULL",
                "Chalet", 300, "world,40.0,64.0,40.0", "world,50.0,70.0,50.0");
        assertTrue(id.matches("[1-9]\\d{3}"), id);
        // Only the left click shows (cancelled); the right click that sets point B is not
        // cancelled.
        assertTrue(out.contains("[Ann] §aPoint A défini.\n(cancelled)\n[Ann] §aPoint B défini.\n[Ann] §aVeuillez entrer le nom de la maison dans le chat.\n"), out);
        assertTrue(out.contains("(cancelled)\n[Ann] §aMaison créée avec succès ! ID: §f" + id + "\nAnn holds []\n"), out);
        assertEnds(out, "ARMOR_STAND 45.5 71.0 45.5 §aMaison: §fChalet §a| ID: §f" + id + " §a| Prix: §f300.0 fcoin");
    }

    @Test
    void refusesCreationStartsAndBadPrices() throws Exception {
        String out = run("join Ann createhome.use", "join Bob", "Bob /createhome", "console /createhome", "Ann /createhome", "Ann /createhome",
                "Ann left 40 64 40", "Ann right 50 70 50", "Ann chat Chalet", "Ann chat -5", "Ann chat abc", "Ann chat 12", "Bob left 1 1 1");
        assertTrue(out.contains("[Bob] §cVous n'avez pas la permission d'utiliser cette commande.\n[console] Cette commande doit être exécutée par un joueur.\n"
                + "[Ann] §aSélectionnez les points A et B avec la hache en bois.\n[Ann] §cVous êtes déjà en train de créer une maison.\n"), out);
        // Each refused price message comes before its (cancelled), so it is sent while the event
        // is handled; the success line comes only after the (cancelled) of 12.
        assertTrue(out.contains("[Ann] §cLe prix doit être un nombre positif.\n(cancelled)\n[Ann] §cVeuillez entrer un nombre valide pour le prix.\n(cancelled)\n"
                + "(cancelled)\n[Ann] §aMaison créée avec succès ! ID: §f"), out);
        assertEquals("12.0", sql("SELECT price FROM folium WHERE name = ?", "Chalet"));
    }

    @Test
    void onlyTheOwnerBuildsInAHome() throws Exception {
        // Villa is unowned and Prise is Bob's, so Alice is refused in both while Bob builds in
        // his, and 29,70,29 on Prise's corner counts as inside; 30,65,30 lies outside both and
        // prints nothing.
        String out = run("join Alice", "join Bob", "Alice break 5 65 5", "Alice place 25 65 25", "Bob place 25 65 25", "Bob break 29 70 29", "Alice break 30 65 30", "Alice place 30 65 30");
        assertEnds(out, "Bob joined the game", "[Alice] §cCette maison n'a pas encore été achetée.", "(cancelled)",
                "[Alice] §cVous ne pouvez pas modifier cette maison.", "(cancelled)");
    }

    @Test
    void turnsASignIntoAHomeSign() throws Exception {
        String out = run("join Ann lukosia.home.sign", "join Bob", "Ann sign 50 64 50 home|1000", "Ann sign 51 64 50 HOME|1001", "Ann sign 52 64 50 home|7",
                "Ann sign 53 64 50 home|x", "Ann sign 54 64 50 home|", "Bob sign 55 64 50 home|1000");
        // A first line of home in any case makes a home sign; 7 and x both read as nonexistent;
        // home| splits to one line because Java's split drops trailing empty strings, which gives
        // the missing-id message; Bob's sign stays as written.
        assertEnds(out, "§aMaison - 1000|§eVilla|§eAchetable|§e500.0", "§aMaison - 1001|§ePrise|§e" + BOB + "|", "home|§cMaison inexistante||",
                "home|§cMaison inexistante||", "home|§cVeuillez mettre un id||", "home|1000||");
    }

    @Test
    void buysAHomeByRightClickOnItsSign() throws Exception {
        String out = run("join Ann lukosia.home.sign", "Ann sign 50 64 50 home|1000", "join Alice", "Alice /link 42", "Alice right 50 64 50", "Alice right 50 64 50");
        String owner = sql("SELECT owner FROM folium WHERE id = ?", 1000);
        assertEquals(sql("SELECT uuid FROM users WHERE id = ?", 42), owner);
        assertEnds(out, "[Alice] §aFélicitations ! Vous avez acheté la maison ID: §f1000", "[Alice] §cCette maison appartient à " + owner);
    }

    @Test
    void onlyHomeSignHoldersBreakHomeSigns() throws Exception {
        String out = run("join Ann lukosia.home.sign", "join Bob", "Ann sign 50 64 50 home|1000", "Bob break 50 64 50", "Ann break 50 64 50", "Bob right 50 64 50");
        // Only Bob's break is cancelled; Ann breaks the sign, and Bob's right click on the emptied
        // block prints nothing.
        assertEnds(out, "§aMaison - 1000|§eVilla|§eAchetable|§e500.0", "(cancelled)");
    }
}
