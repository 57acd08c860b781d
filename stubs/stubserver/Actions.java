package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the stand-in server knows of each action, from the area tables ActionsF (common, login),
 * ActionsW, ActionsB, ActionsC, ActionsS and ActionsP. Each table row is
 * "Action|verb|reply keys|collection|id field|renames|not filters|sets|then"; empty or missing columns take
 * the defaults worked out from the action's name:
 * - verb: get (return matching records), find (a get that fails when none match), add (store or
 *   change a record), delete (remove),
 *   cancel (mark iscancel=1; get leaves such records out), or a special one: login, checklogin,
 *   token, sendcode, checkcode, register, resetpwd, experience (a trial account), images (a
 *   product's pictures), unpaid (an online payment that never arrives), app (the app's update, its download at this server's own address), import (phone contacts as customers), closetimes (reservation times closed on a day), roles (a staff member's stored roledata as role rows), chains (the chains a signed-in user may switch to, see RecordStore.userChains), fitcars (car models that fit a product), spend (each customer's visits and spending from the repair orders), statement (a supplier's statement of account from its warehouse-in bills and vouchers), owed (a get whose records carry vbalanceamt, what the shop owes them by their statements), returns (what a repair order has to return to stock, see RecordStore.returns), workers (staff with their open tasks and cars, see RecordStore.workers), slots (reservation times, full once booked up, see RecordStore.slots), carmodels (the EPC car picker, see RecordStore.carModels), lines:key=f (the posted "n^q" pairs set the quantity of the n-th element of the record's comma list f), links:key (an add whose JSON list posted under key holds the record's contacts: each is
 *   stored as a "linkman" record of it (customerid), the main one (ismain 1) giving it linkid, linkname and mobileno), each:key (add each element of the JSON list posted under key; "each:key,j" once for each id of the comma list under j, the element's or the posted one, "key,j=f" with that id under f), delete:key (remove each record whose id ends an element of the comma list posted under key, e.g. "type^id"), stock:key=f1^f2 (each record that meets the request moves the stock once: its lines, the
 *   "^"-joined parts of its comma list under key named f1, f2, ..., or a JSON list of lines; see RecordStore.stock),
 *   set / set:key (an update that changes only what its sets say, nothing posted), follow:key (the record whose id is
 *   the posted key takes each set "f:c+g", the sum of g over collection c's records whose key is that id, "c:h=v+g"
 *   only those whose h is v; e.g. an order's totals from its lines). "each:k!f" leaves out the elements without f.
 *   Default: the verb word in the name
 *   (Get/Query/Search/List/Select/Find... get; Add/Save/Insert/Edit/Update/Set... add;
 *   Delete/Del/Remove delete; Cancel cancel), else get.
 * - reply keys, space separated: "k[]" the page of records ("k[]$": with every value as text), "k{}" the first record, "k[a=f;b=g]" the page (or
 *   the list the one record holds under k) with each one's f also as a and g as b ("a=c:f#": the count of collection c's
 *   records whose field f is the record's id, e.g. a customer's cars; "a=c:f+g": the sum of their g added to the record's a; "...@k": whose f is the record's k; "a=f@days" the days from today to the date in its f, "a=f@ago" those since; "a=c:f^g" the latest g of those records), "k[-]" the list
 *   that the one record holds under k (its lines) or an empty one, "k#" the
 *   count of matching records, plain "k" the field k of the first record (a count when k is
 *   total, count, ...Count), "k=c#" the count of collection c's records that match the request,
 *   "k=c+f" the sum of their field f ("c+f*g": of f times g), "k=c[]" those records ("c:f=v#" etc.: only those whose field f is v,
 *   "c:f=v:g=w#" both, "c:f=@today#" whose field f holds a time of today ("@week", "@month", "@year": of this week,
 *   month, year; "@month-1": of the month before; "@30-60": a date 30 to 60 days ago; "@p~q": from the posted p to the posted q,
 *   "@p~q-1y", "-1m": that period a year, a month before), "c:f=$p#" whose f is
 *   the posted p, "c:f=!v#" whose f holds another value, "c:f=!#" any, "c:f=#" none (a figure's own condition on f
 *   takes the place of the request's f); "k=c[a=f]" the records with f also as a;
 *   "c#g" how many different values of g they hold; "c.g" the g of the first of them ("c.g^d": of the one with the latest d); "a%b" figure a as a whole
 *   percent of figure b; "a%-b" how much a is above b, in percent of b; "'text'" that text; "a&b" list a then list b, or figure a plus figure b, "a&-b" a less b), "k=c{f=g}" one object mapping each record's f
 *   to its g, "k=[a=c#;b=c+f]" a one-record list of
 *   such figures ("k=[...][...]" several records; "k={...}" the one record itself), "k=c/f[a=@;b=#;d=:g=w+h]" one record per value of c's field f
 *   (a the value, b and d figures of the records holding it, "e=d:h=*+g" a figure of collection d, * standing for
 *   the value, "r=>b" the records ranked by b, highest first, r the rank; "k=c/f?p=v[...]" only when the posted p is
 *   v; "k=c:g=w/f[...]" only c's records whose g is w), "@f:v=label;..." one count per
 *   value (label) of the records' field f; in a reply with no "k[]", the records of "k=c/f[...]" or "k=c[]" are paged as the request's pager asks. The collections "workline" and "orderline" are worked out from the technicians' work and the
 *   settled orders' lines (see RecordStore.workLines, orderLines), "customervisit" the repair customers with their last visits. Default: "table[] total#" for get, "id table[]" for add.
 * - collection: where the records live; default the name's noun without verb and List/Info/ById
 *   and plural endings, so AddSerCustomer and GetSerCustomers share "sercustomer".
 * - id field: the field that identifies a record (default id); "f+g": both fields.
 * - renames: "field=param,..." stores/filters param under field ("field~=param": the field holds the posted text;
 *   "c:f=keyword": the keyword is held by the record or by one of collection c's records whose field f is its id);
 *   "*=param" the fields of the JSON object posted under param, each a parameter of its own (renamed by the others).
 * - not filters: "param,..." that a get does not filter by (e.g. a state where 0 means all); "param=v": not when it is v.
 * - sets: "field:value,..." that an add gives the record as the server decides them (e.g. the
 *   state of a new reservation; for a get, conditions the records meet: "f:v", "f:!v" holds a value other than v,
 *   "f:!" holds any, "f:!$p" one other than the posted p, "f:@p~q" a period only when p or q is posted, "f:=g[a=b]" no
 *   condition: each record answered carries as f its g named as after "=f[...]" below); a value "=f" copies the record's field f (e.g. "repairid:=id"),
 *   "=c.g@k" the field g of the first record of collection c whose field k equals the record's k
 *   ("=c.g@k:j": whose field j equals the record's k; "=c.g+@k": the g of all of them, joined by ","),
 *   "=f-g" the record's fields f and g joined by "-" (under the key as written), "=k+f" the sum of f over the
 *   lines the record holds under k, "=c:...@k" a figure (as after "k=") of collection c's records whose k is the record's k,
 *   "@now" is the time of the request, "?v" is v only for a record that has no value of its own yet, "-=p" the record's figure less the posted p (else its own p; "+=p" plus), "=$p" the posted p,
 *   "=f*g" the record's figures f and g multiplied, "=f.g" the g of the first element of the list it holds under f (when
 *   there is one), "=f[a=b;c=d]" the record's f with a given as b and c as d; a set "f.g@p:v" gives v as g to the
 *   element of the list the record holds under f whose id is the posted p.
 * A row named "Action?param=value" stands for the action when the posted param has that value (e.g. a list's tabs).
 * - then: "Row Row?param=value ..." further table rows run with the same posted parameters before
 *   this one (only when the posted param equals value, empty when it is not posted; "param=!v" holds another; "?none:c.f=v;g=w@k" only when no record of
 *   collection c whose field k equals the posted k has f = v and g = w, "?some:..." when one has; several joined by "&"), e.g. a
 *   settlement that also writes a cashier record; "Row>f" runs after this one, with the id of the record this one
 *   stored under f (e.g. a combo's lines, with the new combo's id; "Row?p=v>f" only when its conditions hold); "refuse:text?cond" refuses the request with that text
 *   when its conditions hold (e.g. a settled order settled again). Verb "update" changes the record whose id field equals the posted one (the
 *   posted fields that it has, and the sets) and stores none when none matches; "update:key" does
 *   so for each element of the list posted under key (as each:key).
 */
public class Actions {
	public String name, verb, collection, idField;
	public List<String> keys = new ArrayList<>();
	public Map<String, String> renames = new LinkedHashMap<>();
	public Set<String> notFilters = new HashSet<>();
	public Map<String, String> sets = new LinkedHashMap<>();
	public List<String> then = new ArrayList<>();

	private static Map<String, String> table;

	private static final Pattern VERB = Pattern.compile(
			"(?:^|(?<=[a-z_]))(Get|Query|Search|List|Select|Find|Load|Check|Count|Add|Save|Insert|Edit|Update|Set|Submit|Create|Modify|Delete|Del|Remove|Cancel)(?=[A-Z_]|$)");

	/** Whether a table holds a row of that name (e.g. "Action?param=value", see RecordStore.handle). */
	static synchronized boolean has(String name) {
		if (table == null) of("");
		return table.containsKey(name.toLowerCase());
	}

	static synchronized Actions of(String action) {
		if (table == null) {
			table = new HashMap<>();
			for (String[] area : Arrays.asList(ActionsF.TABLE, ActionsW.TABLE, ActionsB.TABLE, ActionsC.TABLE, ActionsS.TABLE, ActionsP.TABLE)) {
				for (String row : area) table.put(row.substring(0, row.indexOf('|')).toLowerCase(), row);
			}
		}
		String name = action == null ? "" : action;
		String[] cols = (table.containsKey(name.toLowerCase()) ? table.get(name.toLowerCase()) : name).split("\\|", -1);
		Actions a = new Actions();
		a.name = name;
		String method = name.substring(name.lastIndexOf('.') + 1);
		Matcher m = VERB.matcher(method);
		String word = m.find() ? m.group(1) : "";
		String noun = m.find(0) ? method.substring(m.end()) : method;
		a.verb = col(cols, 1);
		if (a.verb.isEmpty()) {
			if (word.matches("Add|Save|Insert|Edit|Update|Set|Submit|Create|Modify")) a.verb = "add";
			else if (word.matches("Delete|Del|Remove")) a.verb = "delete";
			else if (word.equals("Cancel")) a.verb = "cancel";
			else a.verb = "get";
		}
		for (String k : col(cols, 2).split("[ ,]+")) if (!k.isEmpty()) a.keys.add(k);
		if (a.keys.isEmpty()) a.keys.addAll(a.verb.equals("add") ? Arrays.asList("id", "table[]") : Arrays.asList("table[]", "total#"));
		a.collection = col(cols, 3);
		if (a.collection.isEmpty()) {
			String c = noun.replaceAll("^_", "");
			for (String old = null; !c.equals(old); ) {
				old = c;
				c = c.replaceAll("(List|Lists|ForList|ById|ByIds|ForMobile|Info|Infos|New|Page)$", "").replaceAll("(?<=[a-rt-z])s$", "");
			}
			a.collection = (c.isEmpty() ? method : c).toLowerCase();
		}
		a.idField = col(cols, 4).isEmpty() ? "id" : col(cols, 4);
		for (String r : col(cols, 5).split(",")) {
			if (r.contains("=")) a.renames.put(r.substring(r.indexOf('=') + 1).trim().toLowerCase(), r.substring(0, r.indexOf('=')).trim());
		}
		for (String n : col(cols, 6).split(",")) if (!n.trim().isEmpty()) a.notFilters.add(n.trim().toLowerCase());
		for (String s : col(cols, 7).split(",")) if (s.contains(":")) a.sets.put(s.substring(0, s.indexOf(':')).trim(), s.substring(s.indexOf(':') + 1).trim());
		for (String t : col(cols, 8).split(" ")) if (!t.isEmpty()) a.then.add(t);
		return a;
	}

	private static String col(String[] cols, int i) {
		return i < cols.length ? cols[i].trim() : "";
	}
}
