/*
 * Holds the fixed answer data for a two-mode guessing game and routes each round's state to
 * separate storage for each mode. A static initializer fills two insertion-ordered maps from
 * answer names to drawable ids, then copies their keys into two lists, so one stored integer index
 * picks both the answer text and its image. Every public method reads the game mode from the
 * GamePrefs singleton on each call: mode 1 uses the first table and its stores, mode 2 the second,
 * and any other value throws UnsupportedOperationException. Round state (index, timer and three
 * letter strings) lives in GamePrefs, not in this class. nextRound advances the active index and
 * then clears that mode's three letter stores, while the store, get and clear methods let callers
 * build up and read those strings during a round.
 */
package melon.studio.triviaapp.data;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import melon.studio.triviaapp.R;
import melon.studio.triviaapp.preferences.GamePrefs;

/**
 * All members are static; the four tables are private, are built once when the class is first
 * loaded, and the methods below only read them.
 */
public class QuizAssets {

    /**
     * Answer names for mode 1, in the same order as the keys of championImages; a position in this
     * list is what setWordIndex saves and getWordIndex returns.
     */
    private static final List<String> championNames = new ArrayList<>();
    /**
     * Answer names for mode 2, in the key order of itemImages; a position here is what
     * setItemIndex saves and getItemIndex returns.
     */
    private static final List<String> itemNames = new ArrayList<>();

    /**
     * LinkedHashMap keeps insertion order, and that order becomes the order of championNames, so
     * reordering, inserting or removing a put below shifts which name an already saved index
     * points to.
     */
    private static final Map<String, Integer> championImages = new LinkedHashMap<>();
    /**
     * Same role as championImages for mode 2; its insertion order fixes the order of itemNames and
     * so the meaning of a saved item index.
     */
    private static final Map<String, Integer> itemImages = new LinkedHashMap<>();

    static {
        // Keys are the exact answer strings that currentName returns, spaces included; each value
        // is a drawable id that currentImageUri wraps in a Uri. A repeated key would replace the
        // earlier id but keep the earlier position, and the name list would still hold it once.
        championImages.put("RIVEN", R.drawable.riven);
        championImages.put("GRAVES", R.drawable.graves);
        championImages.put("ZYRA", R.drawable.zyra);
        championImages.put("DR MUNDO", R.drawable.dr_mundo);
        championImages.put("POPPY", R.drawable.poppy);
        championImages.put("CORKI", R.drawable.corki);
        championImages.put("SINGED", R.drawable.singed);
        championImages.put("THRESH", R.drawable.thresh);
        championImages.put("LUX", R.drawable.lux);
        championImages.put("VARUS", R.drawable.varus);
        championImages.put("DIANA", R.drawable.diana);
        championImages.put("AZIR", R.drawable.azir);
        championImages.put("MORDE KAISER", R.drawable.mordekaiser);
        championImages.put("XIN ZHAO", R.drawable.xin_zhao);
        championImages.put("TWISTED FATE", R.drawable.twisted_fate);
        championImages.put("WUKONG", R.drawable.wukong);
        championImages.put("AKALI", R.drawable.akali);
        championImages.put("MAOKAI", R.drawable.maokai);
        championImages.put("VOLIBEAR", R.drawable.volibear);
        championImages.put("FIZZ", R.drawable.fizz);
        championImages.put("QUINN", R.drawable.quinn);
        championImages.put("NASUS", R.drawable.nasus);
        championImages.put("VLADIMIR", R.drawable.vladimir);
        championImages.put("DARIUS", R.drawable.darius);
        championImages.put("KOGMAW", R.drawable.kogmaw);
        championImages.put("EVELYNN", R.drawable.evelynn);
        championImages.put("LISSANDRA", R.drawable.lissandra);
        championImages.put("KLED", R.drawable.kled);
        championImages.put("TEEMO", R.drawable.teemo);
        championImages.put("SIVIR", R.drawable.sivir);
        championImages.put("MALZAHAR", R.drawable.malzahar);
        championImages.put("GNAR", R.drawable.gnar);
        championImages.put("GANGPLANK", R.drawable.gangplank);
        championImages.put("ILLAOI", R.drawable.illaoi);
        championImages.put("RENGAR", R.drawable.rengar);
        championImages.put("MASTER YI", R.drawable.master_yi);
        championImages.put("TRYNDA MERE", R.drawable.tryndamere);
        championImages.put("AHRI", R.drawable.ahri);
        championImages.put("SION", R.drawable.sion);
        championImages.put("AURELION SOL", R.drawable.aurelion_sol);
        championImages.put("TAHM KENCH", R.drawable.tahm_kench);
        championImages.put("DRAVEN", R.drawable.draven);
        championImages.put("URGOT", R.drawable.urgot);
        championImages.put("HEIMER DINGER", R.drawable.heimerdinger);
        championImages.put("SONA", R.drawable.sona);
        championImages.put("SEJUANI", R.drawable.sejuani);
        championImages.put("UDYR", R.drawable.udyr);
        championImages.put("RENEKTON", R.drawable.renekton);
        championImages.put("ORIANNA", R.drawable.orianna);
        championImages.put("IRELIA", R.drawable.irelia);
        championImages.put("ASHE", R.drawable.ashe);
        championImages.put("FIORA", R.drawable.fiora);
        championImages.put("JAYCE", R.drawable.jayce);
        championImages.put("GAREN", R.drawable.garen);
        championImages.put("NAMI", R.drawable.nami);
        championImages.put("JANNA", R.drawable.janna);
        championImages.put("MORGANA", R.drawable.morgana);
        championImages.put("LEE SIN", R.drawable.lee_sin);
        championImages.put("KARMA", R.drawable.karma);
        championImages.put("RUMBLE", R.drawable.rumble);
        championImages.put("VI", R.drawable.vi);
        championImages.put("IVERN", R.drawable.ivern);
        championImages.put("LUCIAN", R.drawable.lucian);
        championImages.put("YORICK", R.drawable.yorick);
        championImages.put("JAX", R.drawable.jax);
        championImages.put("NOCTURNE", R.drawable.nocturne);
        championImages.put("YASUO", R.drawable.yasuo);
        championImages.put("SKARNER", R.drawable.skarner);
        championImages.put("LEONA", R.drawable.leona);
        championImages.put("ANNIE", R.drawable.annie);
        championImages.put("AMUMU", R.drawable.amumu);
        championImages.put("JHIN", R.drawable.jhin);
        championImages.put("TALON", R.drawable.talon);
        championImages.put("RYZE", R.drawable.ryze);
        championImages.put("GALIO", R.drawable.galio);
        championImages.put("JARVAN IV", R.drawable.jarvan_iv);
        championImages.put("CAMILLE", R.drawable.camille);
        championImages.put("PANTHEON", R.drawable.pantheon);
        championImages.put("XERATH", R.drawable.xerath);
        championImages.put("ELISE", R.drawable.elise);
        championImages.put("KARTHUS", R.drawable.karthus);
        championImages.put("REKSAI", R.drawable.reksai);
        championImages.put("JINX", R.drawable.jinx);
        championImages.put("WARWICK", R.drawable.warwick);
        championImages.put("SHEN", R.drawable.shen);
        championImages.put("ZIGGS", R.drawable.ziggs);
        championImages.put("LULU", R.drawable.lulu);
        championImages.put("EKKO", R.drawable.ekko);
        championImages.put("CAITLYN", R.drawable.caitlyn);
        championImages.put("TRISTANA", R.drawable.tristana);
        championImages.put("VAYNE", R.drawable.vayne);
        championImages.put("VIKTOR", R.drawable.viktor);
        championImages.put("VELKOZ", R.drawable.velkoz);
        championImages.put("KAYLE", R.drawable.kayle);
        championImages.put("ZILEAN", R.drawable.zilean);
        championImages.put("BRAND", R.drawable.brand);
        championImages.put("ZAC", R.drawable.zac);
        championImages.put("ZED", R.drawable.zed);
        championImages.put("SHYVANA", R.drawable.shyvana);
        championImages.put("MISS FORTUNE", R.drawable.miss_fortune);
        championImages.put("SORAKA", R.drawable.soraka);
        championImages.put("ANIVIA", R.drawable.anivia);
        championImages.put("BLITZ CRANK", R.drawable.blitzcrank);
        championImages.put("KINDRED", R.drawable.kindred);
        championImages.put("CHOGATH", R.drawable.chogath);
        championImages.put("NUNU", R.drawable.nunu);
        championImages.put("FIDDLE STICKS", R.drawable.fiddlesticks);
        championImages.put("BARD", R.drawable.bard);
        championImages.put("VEIGAR", R.drawable.veigar);
        championImages.put("RAMMUS", R.drawable.rammus);
        championImages.put("KHAZIX", R.drawable.khazix);
        championImages.put("SYNDRA", R.drawable.syndra);
        championImages.put("TALIYAH", R.drawable.taliyah);
        championImages.put("SHACO", R.drawable.shaco);
        championImages.put("KALISTA", R.drawable.kalista);
        championImages.put("KASSADIN", R.drawable.kassadin);
        championImages.put("BRAUM", R.drawable.braum);
        championImages.put("TWITCH", R.drawable.twitch);
        championImages.put("KATARINA", R.drawable.katarina);
        championImages.put("AATROX", R.drawable.aatrox);
        championImages.put("LEBLANC", R.drawable.leblanc);
        championImages.put("TRUNDLE", R.drawable.trundle);
        championImages.put("NAUTILUS", R.drawable.nautilus);
        championImages.put("OLAF", R.drawable.olaf);
        championImages.put("TARIC", R.drawable.taric);
        championImages.put("MALPHITE", R.drawable.malphite);
        championImages.put("HECARIM", R.drawable.hecarim);
        championImages.put("ALISTAR", R.drawable.alistar);
        championImages.put("SWAIN", R.drawable.swain);
        championImages.put("KENNEN", R.drawable.kennen);
        championImages.put("NIDALEE", R.drawable.nidalee);
        championImages.put("CASSIO PEIA", R.drawable.cassiopeia);
        championImages.put("GRAGAS", R.drawable.gragas);
        championImages.put("EZREAL", R.drawable.ezreal);

        // Copies keys in map order, so index 0 is the first put above, "RIVEN". This loop must
        // stay after every championImages put, or later entries would have no index and
        // currentName could never reach them.
        for (String key : championImages.keySet()) {
            championNames.add(key);
        }

        // Item table for mode 2, filled the same way: key is the answer text returned by
        // currentName, value is the drawable id used by currentImageUri.
        itemImages.put("INFINITY EDGE", R.drawable.infinity_edge);
        itemImages.put("TRINITY FORCE", R.drawable.trinity_force);
        itemImages.put("THORNMAIL", R.drawable.thornmail);
        itemImages.put("DORANS BLADE", R.drawable.dorans_blade);
        itemImages.put("ZHONYAS HOURGLASS", R.drawable.zhonyas_hourglass);
        itemImages.put("VOID STAFF", R.drawable.void_staff);
        itemImages.put("FROZEN MALLET", R.drawable.frozen_mallet);
        itemImages.put("ZZROT PORTAL", R.drawable.zzrot_portal);
        itemImages.put("RANDUINS OMEN", R.drawable.randuins_omen);
        itemImages.put("LICH BANE", R.drawable.lich_bane);
        itemImages.put("CORRUP TING POTION", R.drawable.corrupting_potion);
        itemImages.put("GUARDIANS ORB", R.drawable.guardians_orb);
        itemImages.put("THE BLOODTHIR STER", R.drawable.the_bloodthirster);
        itemImages.put("CAUL FIELDS WARHAMMER", R.drawable.caulfields_warhammer);
        itemImages.put("NEEDLESS LY LARGE ROD", R.drawable.needlessly_large_rod);
        itemImages.put("DEAD MANS PLATE", R.drawable.dead_mans_plate);
        itemImages.put("BILGE WATER CUTLASS", R.drawable.bilgewater_cutlass);
        itemImages.put("LORD VAN DAMMS PILLAGER", R.drawable.lord_van_damms_pillager);
        itemImages.put("DORANS SHIELD", R.drawable.dorans_shield);
        itemImages.put("KNIGHTS VOW", R.drawable.knights_vow);
        itemImages.put("ICEBORN GAUNTLET", R.drawable.iceborn_gauntlet);
        itemImages.put("RYLAIS CRYSTAL SCEPTER", R.drawable.rylais_crystal_scepter);
        itemImages.put("HUNTERS MACHETE", R.drawable.hunters_machete);
        itemImages.put("BAMIS CINDER", R.drawable.bamis_cinder);
        itemImages.put("SPECTRES COWL", R.drawable.spectres_cowl);
        itemImages.put("MANAMUNE", R.drawable.manamune);
        itemImages.put("ZEAL", R.drawable.zeal);
        itemImages.put("RAISE MORALE", R.drawable.raise_morale);
        itemImages.put("ARCH ANGELS STAFF", R.drawable.archangels_staff);
        itemImages.put("BANSHEES VEIL", R.drawable.banshees_veil);
        itemImages.put("NOMADS MEDALLION", R.drawable.nomads_medallion);
        itemImages.put("LUDENS ECHO", R.drawable.ludens_echo);
        itemImages.put("SPIRIT VISAGE", R.drawable.spirit_visage);
        itemImages.put("WOOGLETS WITCHCAP", R.drawable.wooglets_witchcap);
        itemImages.put("WARDENS MAIL", R.drawable.wardens_mail);
        itemImages.put("THE HEX CORE MK 2", R.drawable.the_hex_core_mk_2);
        itemImages.put("ARDENT CENSER", R.drawable.ardent_censer);
        itemImages.put("GUINSOOS RAGEBLADE", R.drawable.guinsoos_rageblade);
        itemImages.put("CHAIN VEST", R.drawable.chain_vest);
        itemImages.put("PERFECT HEX CORE", R.drawable.perfect_hex_core);
        itemImages.put("NULL MAGIC MANTLE", R.drawable.null_magic_mantle);
        itemImages.put("EXECUTION ERS CALLING", R.drawable.executioners_calling);
        itemImages.put("FIRE AT WILL", R.drawable.fire_at_will);
        itemImages.put("LAST WHISPER", R.drawable.last_whisper);
        itemImages.put("CLOAK OF AGILITY", R.drawable.cloak_of_agility);
        itemImages.put("CONTROL WARD", R.drawable.control_ward);
        itemImages.put("ANCIENT COIN", R.drawable.ancient_coin);
        itemImages.put("RABADONS DEATHCAP", R.drawable.rabadons_deathcap);
        itemImages.put("WITS END", R.drawable.wits_end);
        itemImages.put("EDGE OF NIGHT", R.drawable.edge_of_night);
        itemImages.put("REDEMP TION", R.drawable.redemption);
        itemImages.put("LOCKET OF THE IRON SOLARI", R.drawable.locket_of_the_iron_solari);
        itemImages.put("PICKAXE", R.drawable.pickaxe);
        itemImages.put("ESSENCE REAVER", R.drawable.essence_reaver);
        itemImages.put("GUARDIANS HORN", R.drawable.guardians_horn);
        itemImages.put("MIKAELS CRUCIBLE", R.drawable.mikaels_crucible);
        itemImages.put("HUNTERS TALISMAN", R.drawable.hunters_talisman);
        itemImages.put("SAPPHIRE CRYSTAL", R.drawable.sapphire_crystal);
        itemImages.put("SIGHT STONE", R.drawable.sightstone);
        itemImages.put("POACHERS DIRK", R.drawable.poachers_dirk);
        itemImages.put("MOONFLAIR SPELL BLADE", R.drawable.moonflair_spellblade);
        itemImages.put("TRACKERS KNIFE", R.drawable.trackers_knife);
        itemImages.put("THE DARK SEAL", R.drawable.the_dark_seal);
        itemImages.put("AMPLI FYING TOME", R.drawable.amplifying_tome);
        itemImages.put("STINGER", R.drawable.stinger);
        itemImages.put("SPELL THIEFS EDGE", R.drawable.spellthiefs_edge);
        itemImages.put("NEGATRON CLOAK", R.drawable.negatron_cloak);
        itemImages.put("SEEKERS ARMGUARD", R.drawable.seekers_armguard);
        itemImages.put("WARDING TOTEM", R.drawable.warding_totem);
        itemImages.put("SWEEPING LENS", R.drawable.sweeping_lens);
        itemImages.put("REJUVENA TION BEAD", R.drawable.rejuvenation_bead);
        itemImages.put("TITANIC HYDRA", R.drawable.titanic_hydra);
        itemImages.put("DEATHS DAUGHTER", R.drawable.deaths_daughter);
        itemImages.put("GUARDIANS HAMMER", R.drawable.guardians_hammer);
        itemImages.put("SUNFIRE CAPE", R.drawable.sunfire_cape);
        itemImages.put("BRAWLERS GLOVES", R.drawable.brawlers_gloves);
        itemImages.put("FACE OF THE MOUNTAIN", R.drawable.face_of_the_mountain);
        itemImages.put("RAVENOUS HYDRA", R.drawable.ravenous_hydra);
        itemImages.put("CLOTH ARMOR", R.drawable.cloth_armor);
        itemImages.put("B F SWORD", R.drawable.b_f_sword);
        itemImages.put("SHEEN", R.drawable.sheen);
        itemImages.put("HEALTH POTION", R.drawable.health_potion);
        itemImages.put("HEXTECH PROTOBELT 01", R.drawable.hextech_protobelt_01);
        itemImages.put("IONIAN BOOTS OF LUCIDITY", R.drawable.ionian_boots_of_lucidity);
        itemImages.put("RUBY SIGHT STONE", R.drawable.ruby_sightstone);
        itemImages.put("ELIXIR OF IRON", R.drawable.elixir_of_iron);
        itemImages.put("WARMOGS ARMOR", R.drawable.warmogs_armor);
        itemImages.put("THE HEX CORE MK 1", R.drawable.the_hex_core_mk_1);
        itemImages.put("SKIRMISH ERS SABRE", R.drawable.skirmishers_sabre);
        itemImages.put("BOOTS OF MOBILITY", R.drawable.boots_of_mobility);
        itemImages.put("PHAGE", R.drawable.phage);
        itemImages.put("ZEKES HARBINGER", R.drawable.zekes_harbinger);
        itemImages.put("PHANTOM DANCER", R.drawable.phantom_dancer);
        itemImages.put("VAMPIRIC SCEPTER", R.drawable.vampiric_scepter);
        itemImages.put("MEJAIS SOUL STEALER", R.drawable.mejais_soulstealer);
        itemImages.put("MORELLONO MICON", R.drawable.morellonomicon);
        itemImages.put("ELIXIR OF SORCERY", R.drawable.elixir_of_sorcery);
        itemImages.put("ATHENES UNHOLY GRAIL", R.drawable.athenes_unholy_grail);
        itemImages.put("KIRCHEIS SHARD", R.drawable.kircheis_shard);
        itemImages.put("RELIC SHIELD", R.drawable.relic_shield);
        itemImages.put("GIANT SLAYER", R.drawable.giant_slayer);
        itemImages.put("STALKERS BLADE", R.drawable.stalkers_blade);
        itemImages.put("THE BLACK SPEAR", R.drawable.the_black_spear);
        itemImages.put("EYE OF THE EQUINOX", R.drawable.eye_of_the_equinox);
        itemImages.put("STATIKK SHIV", R.drawable.statikk_shiv);
        itemImages.put("ORACLES EXTRACT", R.drawable.oracles_extract);
        itemImages.put("REFILL ABLE POTION", R.drawable.refillable_potion);
        itemImages.put("SORCERERS SHOES", R.drawable.sorcerers_shoes);
        itemImages.put("EYE OF THE WATCHERS", R.drawable.eye_of_the_watchers);
        itemImages.put("BERSERK ERS GREAVES", R.drawable.berserkers_greaves);
        itemImages.put("RECURVE BOW", R.drawable.recurve_bow);
        itemImages.put("DAGGER", R.drawable.dagger);
        itemImages.put("RAPTOR CLOAK", R.drawable.raptor_cloak);
        itemImages.put("HEXTECH GUNBLADE", R.drawable.hextech_gunblade);
        itemImages.put("HUNTERS POTION", R.drawable.hunters_potion);
        itemImages.put("FROST QUEENS CLAIM", R.drawable.frost_queens_claim);
        itemImages.put("ROD OF AGES", R.drawable.rod_of_ages);
        itemImages.put("ARCANE SWEEPER TRINKET", R.drawable.arcane_sweeper_trinket);
        itemImages.put("FROZEN HEART", R.drawable.frozen_heart);
        itemImages.put("ORACLE ALTERA TION", R.drawable.oracle_alteration);
        itemImages.put("MAW OF MALMOR TIUS", R.drawable.maw_of_malmortius);
        itemImages.put("STERAKS GAGE", R.drawable.steraks_gage);
        itemImages.put("GUARDIAN ANGEL", R.drawable.guardian_angel);
        itemImages.put("PORO SNAX", R.drawable.poro_snax);
        itemImages.put("BLASTING WAND", R.drawable.blasting_wand);
        itemImages.put("BOOTS OF SPEED", R.drawable.boots_of_speed);
        itemImages.put("CHALICE OF HARMONY", R.drawable.chalice_of_harmony);
        itemImages.put("ABYSSAL SCEPTER", R.drawable.abyssal_scepter);
        itemImages.put("MERCURYS TREADS", R.drawable.mercurys_treads);
        itemImages.put("HEXTECH REVOLVER", R.drawable.hextech_revolver);
        itemImages.put("QUICK SILVER SASH", R.drawable.quicksilver_sash);
        itemImages.put("BANNER OF COMMAND", R.drawable.banner_of_command);
        itemImages.put("CATALYST OF AEONS", R.drawable.catalyst_of_aeons);
        itemImages.put("YOUMUUS GHOST BLADE", R.drawable.youmuus_ghostblade);
        itemImages.put("SERRATED DIRK", R.drawable.serrated_dirk);
        itemImages.put("FAERIE CHARM", R.drawable.faerie_charm);
        itemImages.put("OHM WRECKER", R.drawable.ohmwrecker);
        itemImages.put("LORD DOMINIKS REGARDS", R.drawable.lord_dominiks_regards);
        itemImages.put("KINDLEGEM", R.drawable.kindlegem);
        itemImages.put("MORTAL REMINDER", R.drawable.mortal_reminder);
        itemImages.put("CULL", R.drawable.cull);
        itemImages.put("LOST CHAPTER", R.drawable.lost_chapter);
        itemImages.put("CRYSTAL LINE BRACER", R.drawable.crystalline_bracer);
        itemImages.put("GLACIAL SHROUD", R.drawable.glacial_shroud);
        itemImages.put("RUNAANS HURRICANE", R.drawable.runaans_hurricane);
        itemImages.put("FORBIDDEN IDOL", R.drawable.forbidden_idol);
        itemImages.put("NINJA TABI", R.drawable.ninja_tabi);
        itemImages.put("TIAMAT", R.drawable.tiamat);
        itemImages.put("HAUNTING GUISE", R.drawable.haunting_guise);
        itemImages.put("JAURIMS FIST", R.drawable.jaurims_fist);
        itemImages.put("DORANS RING", R.drawable.dorans_ring);
        itemImages.put("DUSKBLADE OF DRAKTHARR", R.drawable.duskblade_of_draktharr);
        itemImages.put("DEATHS DANCE", R.drawable.deaths_dance);
        itemImages.put("HEX DRINKER", R.drawable.hexdrinker);
        itemImages.put("ELIXIR OF WRATH", R.drawable.elixir_of_wrath);
        itemImages.put("FARSIGHT ALTER ATION", R.drawable.farsight_alteration);
        itemImages.put("RAPID FIRE CANNON", R.drawable.rapid_firecannon);
        itemImages.put("FROSTFANG", R.drawable.frostfang);
        itemImages.put("FIENDISH CODEX", R.drawable.fiendish_codex);
        itemImages.put("TALISMAN OF ASCENSION", R.drawable.talisman_of_ascension);
        itemImages.put("PROTOTYPE HEX CORE", R.drawable.prototype_hex_core);
        itemImages.put("THE BLACK CLEAVER", R.drawable.the_black_cleaver);
        itemImages.put("NASHORS TOOTH", R.drawable.nashors_tooth);
        itemImages.put("LONG SWORD", R.drawable.long_sword);
        itemImages.put("MERCURIAL SCIMITAR", R.drawable.mercurial_scimitar);
        itemImages.put("RUBY CRYSTAL", R.drawable.ruby_crystal);
        itemImages.put("TARGONS BRACE", R.drawable.targons_brace);
        itemImages.put("LIANDRYS TORMENT", R.drawable.liandrys_torment);
        itemImages.put("MURAMANA", R.drawable.muramana);
        itemImages.put("AEGIS OF THE LEGION", R.drawable.aegis_of_the_legion);
        itemImages.put("RIGHTEOUS GLORY", R.drawable.righteous_glory);
        itemImages.put("GIANTS BELT", R.drawable.giants_belt);
        itemImages.put("HEXTECH GLP 800", R.drawable.hextech_glp_800);
        itemImages.put("AETHER WISP", R.drawable.aether_wisp);
        itemImages.put("SERAPHS EMBRACE", R.drawable.seraphs_embrace);
        itemImages.put("BLADE OF THE RUINED KING", R.drawable.blade_of_the_ruined_king);
        itemImages.put("EYE OF THE OASIS", R.drawable.eye_of_the_oasis);
        itemImages.put("TEAR OF THE GODDESS", R.drawable.tear_of_the_goddess);
        itemImages.put("BOOTS OF SWIFTNESS", R.drawable.boots_of_swiftness);

        // Runs after the last item put for the same reason as the champion loop; itemNames ends up
        // with one entry per distinct key, in insertion order.
        for (String key : itemImages.keySet()) {
            itemNames.add(key);
        }
    }

    /**
     * Returns the saved round index of the active mode without any range check. Callers pass it
     * straight to List.get, so a saved value below 0 or at least the list size makes them throw
     * IndexOutOfBoundsException.
     */
    public static int currentIndex() {
        int index;
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // Mode 1 and mode 2 keep separate saved indexes, so each mode resumes at its own
                // position after the player switches modes.
                index = GamePrefs.getInstance().getWordIndex();
                break;
            case 2:
                index = GamePrefs.getInstance().getItemIndex();
                break;
            default:
                // Reached for any mode other than 1 or 2. Every mode switch in this class ends
                // this way, so an unset or unknown mode throws instead of reading or writing
                // another mode's stores.
                throw new UnsupportedOperationException("Unknown game mode");
        }
        return index;
    }

    // Builds a "res" scheme URI that carries the drawable resource id as its path.
    private static Uri resourceUri(int resId) {
        // The path is the id written in decimal by String.valueOf, with no authority or file name,
        // so the id is the only data this Uri carries.
        return new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();
    }

    /**
     * Appends to the revealed-letter store of the active mode, the one read back by
     * getRevealedLetters and cleared by clearRevealedLetters.
     */
    public static void storeRevealedLetter(char letter) {
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // Mode 1 appends to the plain store and mode 2 to the Item-prefixed one. The two
                // stores never mix, so switching modes mid-round leaves the other mode's letters
                // as they were.
                GamePrefs.getInstance().appendRevealedLetter(letter);
                break;
            case 2:
                GamePrefs.getInstance().appendItemRevealedLetter(letter);
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
    }

    /**
     * Saves a duration for the active mode exactly as given; getElapsedTime hands the same number
     * back, so the caller alone decides what unit it uses and when it is updated.
     */
    public static void setElapsedTime(long elapsedTime) {
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // Mode 1 writes the game timer and mode 2 the item timer, the same pair that
                // getElapsedTime reads.
                GamePrefs.getInstance().setGameTimer(elapsedTime);
                break;
            case 2:
                GamePrefs.getInstance().setItemTimer(elapsedTime);
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
    }

    /**
     * Looks up the current answer text: mode 1 indexes championNames and mode 2 indexes itemNames,
     * both through currentIndex, which reads the mode a second time. Example: in mode 1 with a
     * saved index of 0 this returns "RIVEN", the first key put.
     */
    public static String currentName() {
        String name;
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // championNames.get throws IndexOutOfBoundsException if the saved word index is
                // negative or not below the list size; nothing in this class clamps the value.
                name = championNames.get(currentIndex());
                break;
            case 2:
                name = itemNames.get(currentIndex());
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
        return name;
    }

    /**
     * Appends to the removed-letter store of the active mode, read by getRemovedLetters and cleared
     * by clearRemovedLetters.
     */
    public static void storeRemovedLetter(char letter) {
        // Uses the same split as the other store methods: mode 1 appends through
        // appendRemovedLetter, mode 2 through appendItemRemovedLetter.
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                GamePrefs.getInstance().appendRemovedLetter(letter);
                break;
            case 2:
                GamePrefs.getInstance().appendItemRemovedLetter(letter);
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
    }

    /**
     * Maps the current index to a name, the name to its drawable id, and the id to a Uri through
     * resourceUri. The map lookup cannot miss, because each list holds exactly the keys of its own
     * map, so unboxing the Integer into resId does not meet null. An index out of range throws
     * from List.get before the map is reached.
     */
    public static Uri currentImageUri() {
        int resId;
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // Going through the list and then the map keeps the image in step with
                // currentName, since both use the same position in the same list.
                resId = championImages.get(championNames.get(currentIndex()));
                break;
            case 2:
                // Same two-step lookup on the item tables; the id returned is the one put next to
                // that item name in the static block.
                resId = itemImages.get(itemNames.get(currentIndex()));
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
        return resourceUri(resId);
    }

    /**
     * Appends to the letters-for-removal store of the active mode, read by getLettersForRemoval and
     * cleared by clearLettersForRemoval.
     */
    public static void storeLetterForRemoval(char letter) {
        // Mode 1 writes through appendLetterForRemoval and mode 2 through
        // appendItemLetterForRemoval, so each mode builds its own string.
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                GamePrefs.getInstance().appendLetterForRemoval(letter);
                break;
            case 2:
                GamePrefs.getInstance().appendItemLetterForRemoval(letter);
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
    }

    /**
     * True while the current index is not the last position of the active list. Example: with 3
     * names, indexes 0 and 1 give true, and index 2 gives false because 2 + 1 is not below 3.
     */
    public static boolean hasNextRound() {
        boolean hasNext;
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // The test is index + 1 < size rather than index < size - 1; both say a following
                // element exists, and neither guards against an index that is already past the
                // end.
                hasNext = currentIndex() + 1 < championNames.size();
                break;
            case 2:
                hasNext = currentIndex() + 1 < itemNames.size();
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
        return hasNext;
    }

    /**
     * Moves the active mode to the following name and resets its three letter stores. The saved
     * timer is not touched, and hasNextRound is not checked first.
     */
    public static void nextRound() {
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // The modulo wraps past the end: with 3 names, index 2 becomes (2 + 1) % 3 = 0, so
                // after the last round the mode starts again at the first name.
                int nextIndex1 = (currentIndex() + 1) % championNames.size();
                // Only the word index changes here; the item index keeps its value.
                GamePrefs.getInstance().setWordIndex(nextIndex1);
                break;
            case 2:
                // Same wrap for items: the last item index goes back to 0 instead of running past
                // itemNames.
                int nextIndex2 = (currentIndex() + 1) % itemNames.size();
                // Only the item index changes here; the word index keeps its value.
                GamePrefs.getInstance().setItemIndex(nextIndex2);
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }

        // The clears run after the new index is saved. Each one reads the mode again and clears
        // only the active mode's store, so the other mode's letters survive the round change.
        clearRevealedLetters();
        clearRemovedLetters();
        // After these three calls, getRevealedLetters, getRemovedLetters and getLettersForRemoval
        // read back from freshly cleared stores for the new round.
        clearLettersForRemoval();
    }

    /**
     * Returns whatever setElapsedTime last stored for the active mode. This method does no
     * subtraction against the current time.
     */
    public static long getElapsedTime() {
        long elapsed;
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // Mode 1 reads the game timer and mode 2 the item timer, the values setGameTimer
                // and setItemTimer last saved through setElapsedTime.
                elapsed = GamePrefs.getInstance().getGameTimer();
                break;
            case 2:
                elapsed = GamePrefs.getInstance().getItemTimer();
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
        return elapsed;
    }

    /**
     * Returns the revealed-letter store of the active mode, the one storeRevealedLetter appends
     * to.
     */
    public static String getRevealedLetters() {
        String hint;
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // Read from GamePrefs on every call; this class keeps no copy of the letter
                // strings, so there is nothing here to go stale.
                hint = GamePrefs.getInstance().getRevealedLetters();
                break;
            case 2:
                // Mode 2 reads the Item-prefixed store, which only appendItemRevealedLetter fills
                // in this class.
                hint = GamePrefs.getInstance().getItemRevealedLetters();
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
        return hint;
    }

    /**
     * Clears the store that storeRevealedLetter fills and getRevealedLetters reads, for the active
     * mode only.
     */
    public static void clearRevealedLetters() {
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // nextRound depends on this call to reset revealed letters between rounds; in mode
                // 1 only the plain store is cleared.
                GamePrefs.getInstance().clearRevealedLetters();
                break;
            case 2:
                GamePrefs.getInstance().clearItemRevealedLetters();
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
    }

    /**
     * Returns the removed-letter store of the active mode, the one storeRemovedLetter appends to.
     */
    public static String getRemovedLetters() {
        String hint;
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // Mode 1 reads the store filled by appendRemovedLetter, mode 2 the one filled by
                // appendItemRemovedLetter.
                hint = GamePrefs.getInstance().getRemovedLetters();
                break;
            case 2:
                hint = GamePrefs.getInstance().getItemRemovedLetters();
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
        return hint;
    }

    /**
     * Clears the store that storeRemovedLetter fills and getRemovedLetters reads, for the active
     * mode only.
     */
    public static void clearRemovedLetters() {
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // Called from nextRound as the second of its three clears; the item store is left
                // alone in mode 1.
                GamePrefs.getInstance().clearRemovedLetters();
                break;
            case 2:
                GamePrefs.getInstance().clearItemRemovedLetters();
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
    }

    /**
     * Returns the letters-for-removal store of the active mode, the one storeLetterForRemoval
     * appends to.
     */
    public static String getLettersForRemoval() {
        String word;
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // Mode 1 reads the store that appendLetterForRemoval fills, mode 2 the one that
                // appendItemLetterForRemoval fills.
                word = GamePrefs.getInstance().getLettersForRemoval();
                break;
            case 2:
                word = GamePrefs.getInstance().getItemLettersForRemoval();
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
        return word;
    }

    /**
     * Clears the store that storeLetterForRemoval fills and getLettersForRemoval reads, for the
     * active mode only.
     */
    public static void clearLettersForRemoval() {
        switch (GamePrefs.getInstance().getGameMode()) {
            case 1:
                // The last of the three clears that nextRound makes; in mode 1 the item store is
                // not touched.
                GamePrefs.getInstance().clearLettersForRemoval();
                break;
            case 2:
                GamePrefs.getInstance().clearItemLettersForRemoval();
                break;
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
    }

}
