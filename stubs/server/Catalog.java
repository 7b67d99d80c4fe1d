package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The small data set that the replacement servers of stubs/server answer from (stands for the
 * catalogues of TMDB and Trakt): a few movies and a back catalogue, shows with seasons and episodes,
 * people and lists.
 * All titles and people are made up. Each item carries the ids of both services.
 */
public final class Catalog {

    public static final class Person {
        public final int tmdb;
        public final int trakt;
        public final String name;
        public final String birthday;
        public final String department;
        public final String placeOfBirth;

        Person(int tmdb, int trakt, String name, String birthday, String department, String placeOfBirth) {
            this.tmdb = tmdb;
            this.trakt = trakt;
            this.name = name;
            this.birthday = birthday;
            this.department = department;
            this.placeOfBirth = placeOfBirth;
        }
    }

    /** A role of a person in a movie or show. */
    public static final class Credit {
        public final Person person;
        public final String character;

        Credit(Person person, String character) {
            this.person = person;
            this.character = character;
        }
    }

    public static final class Episode {
        public final int tmdb;
        public final int trakt;
        public final int season;
        public final int number;
        public final String title;
        public final String airDate;

        Episode(int tmdb, int trakt, int season, int number, String title, String airDate) {
            this.tmdb = tmdb;
            this.trakt = trakt;
            this.season = season;
            this.number = number;
            this.title = title;
            this.airDate = airDate;
        }
    }

    /** A movie (seasons empty) or a show. */
    public static final class Title {
        public final boolean show;
        public final int tmdb;
        public final int trakt;
        public final String imdb;
        public final String name;
        public final String date;
        public final int[] genres;
        public final double rating;
        public final int votes;
        public final double popularity;
        public final int watchers;
        public final String overview;
        public final List<Credit> cast = new ArrayList<>();
        public final List<Episode> episodes = new ArrayList<>();

        Title(boolean show, int tmdb, int trakt, String imdb, String name, String date, int[] genres,
              double rating, int votes, double popularity, int watchers, String overview) {
            this.show = show;
            this.tmdb = tmdb;
            this.trakt = trakt;
            this.imdb = imdb;
            this.name = name;
            this.date = date;
            this.genres = genres;
            this.rating = rating;
            this.votes = votes;
            this.popularity = popularity;
            this.watchers = watchers;
            this.overview = overview;
        }

        public int year() {
            return Integer.parseInt(date.substring(0, 4));
        }

        public String slug() {
            return name.toLowerCase().replaceAll("[^a-z0-9]+", "-") + "-" + year();
        }

        public int seasonCount() {
            return episodes.isEmpty() ? 0 : episodes.get(episodes.size() - 1).season;
        }

        public List<Episode> season(int number) {
            List<Episode> list = new ArrayList<>();
            for (Episode e : episodes) {
                if (e.season == number) list.add(e);
            }
            return list;
        }

        Title cast(Person person, String character) {
            cast.add(new Credit(person, character));
            return this;
        }

        Title episode(int season, int number, String title, String airDate) {
            int id = tmdb * 100 + season * 10 + number;
            episodes.add(new Episode(id, id + 7, season, number, title, airDate));
            return this;
        }
    }

    /** A user's list on Trakt, of movies and shows. */
    public static final class UserList {
        public final int trakt;
        public final String name;
        public final int likes;
        public final List<Title> items;

        UserList(int trakt, String name, int likes, Title... items) {
            this.trakt = trakt;
            this.name = name;
            this.likes = likes;
            this.items = Arrays.asList(items);
        }
    }

    /** TMDB genre ids and names (movie and tv share these here). */
    public static final String[][] GENRES = {
        {"28", "Action"}, {"35", "Comedy"}, {"18", "Drama"}, {"878", "Science Fiction"}, {"9648", "Mystery"}
    };

    public static final Person ADA = new Person(5001, 9001, "Ada Marlow", "1980-04-12", "Acting", "Galway, Ireland");
    public static final Person BORIS = new Person(5002, 9002, "Boris Kettle", "1975-09-30", "Acting", "Leeds, England");
    public static final Person CLARA = new Person(5003, 9003, "Clara Venn", "1968-01-05", "Directing", "Lyon, France");
    public static final List<Person> PEOPLE = Arrays.asList(ADA, BORIS, CLARA);

    public static final List<Title> MOVIES = withBackCatalogue(
        new Title(false, 101, 201, "tt0000101", "Harbour Lights", "2019-03-15", new int[]{18}, 7.1, 410, 35.2, 12,
            "A lighthouse keeper finds letters that were never sent.").cast(ADA, "Mara").cast(BORIS, "Tom"),
        new Title(false, 102, 202, "tt0000102", "Iron Comet", "2021-07-02", new int[]{28, 878}, 6.4, 980, 80.5, 40,
            "A miner rides a comet back to Earth.").cast(BORIS, "Captain Hale"),
        new Title(false, 103, 203, "tt0000103", "The Quiet Cook", "2020-11-20", new int[]{35, 18}, 7.8, 220, 20.1, 5,
            "A chef who never speaks opens a restaurant.").cast(ADA, "Lena"),
        new Title(false, 104, 204, "tt0000104", "Night Ledger", "2022-02-11", new int[]{9648}, 5.9, 150, 55.0, 22,
            "An accountant finds a second set of books.").cast(CLARA, "Inspector Grau"));

    /**
     * The given movies, then a back catalogue of 26 old ones (1990 to 2015), less popular, rated and
     * watched than any of them and of no genre, so that the charts run to a second page of 20.
     */
    private static List<Title> withBackCatalogue(Title... movies) {
        List<Title> all = new ArrayList<>(Arrays.asList(movies));
        for (int i = 1; i <= 26; i++) {
            all.add(new Title(false, 110 + i, 210 + i, String.format("tt%07d", 110 + i), "Archive Reel " + i,
                (1989 + i) + "-06-01", new int[0], 5.0 - i * 0.1, 100 - i * 2, 19.0 - i * 0.5, 1,
                "Reel " + i + " of a film archive."));
        }
        return Collections.unmodifiableList(all);
    }

    /**
     * Orbit Street carries genre 878, which TMDB gives only to movies: its TV genre list has 10765
     * Sci-Fi & Fantasy instead. This stub serves one genre list for movies and shows alike.
     */
    public static final List<Title> SHOWS = Arrays.asList(
        new Title(true, 301, 401, "tt0000301", "Glass Valley", "2018-09-01", new int[]{18, 9648}, 8.2, 1300, 90.0, 60,
            "A town where nobody can lie.").cast(ADA, "Sheriff Dunn")
            .episode(1, 1, "Arrival", "2018-09-01").episode(1, 2, "The Well", "2018-09-08")
            .episode(2, 1, "Return", "2019-09-07").episode(2, 2, "Frost", "2019-09-14"),
        new Title(true, 302, 402, "tt0000302", "Orbit Street", "2021-01-10", new int[]{35, 878}, 6.9, 400, 30.0, 15,
            "Neighbours on a space station.").cast(BORIS, "Mr. Pike")
            .episode(1, 1, "Docking", "2021-01-10").episode(1, 2, "Air Lock", "2021-01-17"));

    public static final List<UserList> LISTS = Arrays.asList(
        new UserList(7001, "Weekend Picks", 42, MOVIES.get(0), SHOWS.get(0), MOVIES.get(2)),
        new UserList(7002, "Space Stories", 17, MOVIES.get(1), SHOWS.get(1)));

    public static Title movie(int tmdb) {
        for (Title t : MOVIES) if (t.tmdb == tmdb) return t;
        return null;
    }

    public static Title show(int tmdb) {
        for (Title t : SHOWS) if (t.tmdb == tmdb) return t;
        return null;
    }

    public static Person person(int tmdb) {
        for (Person p : PEOPLE) if (p.tmdb == tmdb) return p;
        return null;
    }

    /** A title by any of its Trakt ids: trakt id, slug or imdb id. */
    public static Title byTraktId(List<Title> titles, String id) {
        for (Title t : titles) {
            if (String.valueOf(t.trakt).equals(id) || t.slug().equals(id) || t.imdb.equals(id)) return t;
        }
        return null;
    }

    public static String genreName(int id) {
        for (String[] g : GENRES) if (Integer.parseInt(g[0]) == id) return g[1];
        return null;
    }

    private Catalog() {
    }
}
