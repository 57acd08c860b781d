package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's memory: records by collection (accounts are the collection "account"),
 * sent verification codes and uploaded files. Seed JSON:
 * {"accounts":[{"code":..., "password":...}], "records":{"collection":[{...}, ...]}}.
 * It answers each action as its verb says (see Actions) with ReturnValue JSON:
 * {"State":1, "Message":..., "Items":[{"Key":..., "Value":...}], "Pager":{...}}.
 */
public class RecordStore {
	/** Parameters that every request carries (signature, app and user information): never stored. */
	static final Set<String> GLOBAL = new HashSet<>(Arrays.asList("platform", "appversion", "app_time_token", "_appsign",
			"usertoken", "from_app", "languageid", "iferp", "appfrom", "pageindex", "pagesize", "token", "isnotoken"));
	/** Stored with a record but not used to pick records. */
	static final Set<String> NO_FILTER = new HashSet<>(Arrays.asList("userid"));
	/**
	 * The shop's own records, seen from each of its chains: its accounts, chains, staff, company records and basis
	 * catalogue. Others that the app stored under a chain (the chainid it posts with each request: repair orders,
	 * receipts, stock bills and balances, warehouses, customers and cars, ...) are answered to that chain alone.
	 */
	static final Set<String> SHOP = new HashSet<>(Arrays.asList("account", "chain", "user", "role", "otherchainrole", "companyinformation",
			"product", "serviceproject", "servicecombo", "servicecombodetail", "customer", "classify", "commonbrand"));

	private final Map<String, List<JSONObject>> records = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private String lastCode;
	private final List<byte[]> files = new ArrayList<>();
	private final Random random = new Random();
	private final String base;
	private long nextId = 1;
	/** The record that the last add or change stored (for a then-row "Row>f"). */
	private JSONObject lastStored;

	RecordStore(JSONObject seed, String base) {
		this.base = base;
		JSONArray accounts = seed.getJSONArray("accounts");
		for (int i = 0; accounts != null && i < accounts.size(); i++) insert("account", "id", accounts.getJSONObject(i));
		JSONObject seeded = seed.getJSONObject("records");
		if (seeded != null) {
			for (String collection : seeded.keySet()) {
				JSONArray rows = seeded.getJSONArray(collection);
				// a seed's "company" records join the company records that CompanyAction reads and writes, one a companyid
				boolean company = collection.equalsIgnoreCase("company");
				for (int i = 0; i < rows.size(); i++) {
					Object id = rows.getJSONObject(i).get("companyid");
					if (!company || rows("companyinformation").stream().noneMatch(r -> same(r.get("companyid"), id))) insert(company ? "companyinformation" : collection.toLowerCase(), "id", rows.getJSONObject(i));
				}
			}
		}
		// an account's own chain that no chain record names is one of the shop's chains too: its main one (总部, chaintypeid 3)
		for (JSONObject a : rows("account")) {
			if (isEmpty(a.get("chainid")) || rows("chain").stream().anyMatch(c -> same(c.get("chainkeyid"), a.get("chainid")))) continue;
			JSONObject chain = new JSONObject(new LinkedHashMap<String, Object>());
			chain.put("chainkeyid", a.get("chainid"));
			for (String f : Arrays.asList("chainname", "rentid", "xpartscompanyid")) chain.put(f, a.get(f));
			chain.put("chaintypeid", "3");
			chain.put("ismain", "1");
			chain.put("flag", "1");
			rows("chain").add(chain);
		}
	}

	/** The records of a collection (lower case), as stored. */
	public synchronized List<JSONObject> records(String collection) {
		return rows(collection.toLowerCase());
	}

	/** The last verification code sent to a phone, as a user would read it from the message. */
	public synchronized String verifyCode(String phone) {
		return codes.get(phone);
	}

	/** The last verification code sent to any phone. */
	public synchronized String lastCode() {
		return lastCode;
	}

	private List<JSONObject> rows(String collection) {
		if (collection.equals("workline")) return workLines();
		if (collection.equals("orderline")) return orderLines();
		// "customervisit": the repair customers, each with lastvisit, its latest repair order's entrydate ("" for none)
		if (collection.equals("customervisit")) return aliased(rows("sercustomer"), "lastvisit=serrepair:customerid^entrydate");
		List<JSONObject> rows = records.get(collection);
		if (rows == null) records.put(collection, rows = new ArrayList<>());
		return rows;
	}

	/**
	 * The collection "workline", worked out from the records, never stored: one line for each technician ("repairwork":
	 * userid or UserId, username, rate or Commission, his share in percent) on each finished project line
	 * ("serrepairdetail" whose id is the work's arrageid, state 1 to 3): workerid, username (else his account's), the work's chainid, the order's repairid and
	 * platenumber, projectname, wamt, dates (finishdate, when the line was finished) and amt, the technician's
	 * commission: the line's amt times its maincommission times his rate (both percents).
	 */
	private List<JSONObject> workLines() {
		List<JSONObject> lines = new ArrayList<>();
		for (JSONObject work : rows("repairwork")) {
			for (JSONObject line : rows("serrepairdetail")) {
				if (!same(line.get("id"), first(work, "arrageid")) || !String.valueOf(line.get("state")).matches("[123]")) continue;
				JSONObject l = new JSONObject(new LinkedHashMap<String, Object>());
				l.put("rentid", work.get("rentid"));
				l.put("chainid", work.get("chainid"));
				l.put("workerid", first(work, "UserId"));
				l.put("username", first(work, "username"));
				for (JSONObject a : rows("account")) if (l.get("username") == null && same(a.get("userid"), l.get("workerid"))) l.put("username", a.get("username"));
				l.put("repairid", line.get("repairid"));
				for (JSONObject order : rows("serrepair")) if (same(order.get("id"), line.get("repairid"))) l.put("platenumber", order.get("platenumber"));
				l.put("projectname", first(line, "pname", "projectname", "name"));
				l.put("wamt", line.get("wamt"));
				l.put("dates", line.get("finishdate"));
				l.put("amt", number(line.get("amt")).multiply(number(line.get("maincommission"))).multiply(number(first(work, "rate", "Commission")))
						.divide(BigDecimal.valueOf(10000), 2, java.math.RoundingMode.DOWN).stripTrailingZeros().toPlainString());
				lines.add(l);
			}
		}
		return lines;
	}

	/**
	 * The collection "orderline", worked out from the records, never stored: one line for each line of a settled repair
	 * order ("serrepairdetail" of a "serrepair" with its factorydate): the order's rentid, chainid and factorydate as dates, kind
	 * "part" (type 3, 30 or 31) or "work", amt the line's amount (else qty times price) and a part's profit, that amount
	 * less qty times the part's stock price (its first "serstkbalance" line's fprice).
	 */
	private List<JSONObject> orderLines() {
		List<JSONObject> lines = new ArrayList<>();
		for (JSONObject order : rows("serrepair")) {
			for (JSONObject line : isEmpty(order.get("factorydate")) ? new ArrayList<JSONObject>() : rows("serrepairdetail")) {
				if (!same(first(line, "repairid"), order.get("id"))) continue;
				boolean part = String.valueOf(first(line, "type_", "type")).startsWith("3");
				BigDecimal qty = number(first(line, "qty")), amt = isEmpty(first(line, "amt")) ? qty.multiply(number(first(line, "price"))) : number(first(line, "amt")), cost = BigDecimal.ZERO;
				for (JSONObject stock : part ? rows("serstkbalance") : new ArrayList<JSONObject>()) {
					if (same(stock.get("prodid"), first(line, "pid", "prodid")) && cost.signum() == 0) cost = qty.multiply(number(stock.get("fprice")));
				}
				JSONObject l = new JSONObject(new LinkedHashMap<String, Object>());
				l.put("rentid", order.get("rentid"));
				l.put("chainid", order.get("chainid"));
				l.put("dates", order.get("factorydate"));
				l.put("kind", part ? "part" : "work");
				l.put("amt", amt.stripTrailingZeros().toPlainString());
				l.put("profit", part ? amt.subtract(cost).stripTrailingZeros().toPlainString() : "0");
				lines.add(l);
			}
		}
		return lines;
	}

	private JSONObject insert(String collection, String idField, JSONObject row) {
		String id = field(row, idField);
		if (id == null || isNew(row.get(id))) {
			row.put(id == null ? idField : id, nextId++);
		} else if (row.get(id).toString().matches("\\d{1,15}")) {
			nextId = Math.max(nextId, Long.parseLong(row.get(id).toString()) + 1);
		}
		rows(collection).add(row);
		return row;
	}

	synchronized Map<String, Object> handle(String name, Map<String, Object> posted, JSONObject pager) {
		Actions action = Actions.of(name);
		// a row "Action?param=value" stands for the action when the posted param has that value (e.g. a list's tabs)
		for (Map.Entry<String, Object> e : posted.entrySet()) {
			if (Actions.has(name + "?" + e.getKey() + "=" + e.getValue())) action = Actions.of(name + "?" + e.getKey() + "=" + e.getValue());
		}
		List<String> after = new ArrayList<>();
		for (String next : action.then) {
			if (next.contains(">")) after.add(next);
			else if (then(next, posted, pager) != null) return fail(next.substring(7, next.indexOf('?')));
		}
		Map<String, Object> params = new LinkedHashMap<>(), unpacked = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : posted.entrySet()) {
			String key = action.renames.containsKey(e.getKey().toLowerCase()) ? action.renames.get(e.getKey().toLowerCase()) : e.getKey();
			// rename "*=p": the fields of the JSON object posted under p, each a parameter of its own (renamed as the others), e.g. a form's header
			if (key.equals("*") && String.valueOf(e.getValue()).trim().startsWith("{")) unpacked.putAll(JSON.parseObject(e.getValue().toString()));
			// a parameter that the action's row renames is its own, even under a global name (e.g. a language pack's languageid)
			else if (!GLOBAL.contains(key.toLowerCase()) || action.renames.containsKey(e.getKey().toLowerCase())) params.put(key, e.getValue());
		}
		for (Map.Entry<String, Object> e : unpacked.entrySet()) params.put(action.renames.getOrDefault(e.getKey().toLowerCase(), e.getKey()), e.getValue());
		Map<String, Object> answer = answer(action, params, pager);
		// a write that succeeds says so, as the app shows the reply's Message
		if (same(answer.get("State"), 1) && isEmpty(answer.get("Message")) && action.verb.matches("(add|update|set|delete|cancel|each|lines|links|stock|fitcars|closetimes)(:.*)?")) {
			answer.put("Message", action.verb.matches("(delete|cancel).*") ? "删除成功" : "保存成功");
		}
		JSONObject stored = lastStored;
		for (String next : after) {
			// "Row>f": run after this row, with the posted parameters and the id of the record this row stored under f (none
			// when f is empty), e.g. an order's totals once its lines changed
			Map<String, Object> more = new LinkedHashMap<>(posted);
			String f = next.substring(next.indexOf('>') + 1);
			if (!f.isEmpty()) more.put(f, stored == null ? null : stored.get(field(stored, action.idField)));
			then(next.substring(0, next.indexOf('>')), more, pager);
		}
		return answer;
	}

	/**
	 * Runs a then-row "Row?cond&cond" (see Actions) when its conditions hold for the posted parameters; "refuse:text?cond"
	 * runs none and answers that the request is refused (non-null) when they hold.
	 */
	private Object then(String next, Map<String, Object> posted, JSONObject pager) {
		String[] when = next.split("\\?", 2);
		boolean run = true;
		for (String cond : when.length > 1 ? when[1].split("&") : new String[0]) {
			// "param=value", or "none:c.f=v;g=w@k": no record of collection c whose k is the posted k has f = v (and g = w);
			// "some:..." at least one has
			// "overreturn": a 退料 bill asks back more of a part than its order picked and has not returned (see overReturn)
			if (cond.equals("overreturn")) {
				run &= overReturn(posted);
				continue;
			}
			// "overstock": an out-bill takes more of a part from a warehouse than it holds (see overStock)
			if (cond.equals("overstock")) {
				run &= overStock(posted);
				continue;
			}
			Matcher none = Pattern.compile("(none|some):(\\w+)\\.([^@]+)@(\\w+)").matcher(cond);
			// (a parameter that is not posted is empty: "param=" holds for it); "param=!v": the posted param holds a value other than v (e.g. an amount paid ahead, not 0)
			String v = cond.substring(cond.indexOf('=') + 1);
			Object x = none.matches() ? null : posted.get(key(posted, cond.split("=")[0]));
			if (!none.matches()) run &= v.startsWith("!") ? !isEmpty(x) && !same(x, v.substring(1)) : same(x == null ? "" : x, v);
			boolean found = false;
			for (int i = 0; none.matches() && i < rows(none.group(2)).size(); i++) {
				JSONObject r = rows(none.group(2)).get(i);
				boolean holds = field(r, none.group(4)) != null && same(r.get(field(r, none.group(4))), posted.get(key(posted, none.group(4))));
				for (String pair : none.group(3).split(";")) {
					String f = field(r, pair.substring(0, pair.indexOf('=')));
					holds &= f != null && same(r.get(f), pair.substring(pair.indexOf('=') + 1));
				}
				found |= holds;
			}
			if (none.matches()) run &= found == none.group(1).equals("some");
		}
		if (run && when[0].startsWith("refuse:")) return when[0];
		if (run) handle(when[0], posted, pager);
		return null;
	}

	private Map<String, Object> answer(Actions action, Map<String, Object> params, JSONObject pager) {
		switch (action.verb) {
			case "login":
				return login(params);
			case "checklogin":
				return checkLogin(params);
			case "token":
				return token(params);
			case "sendcode":
				return sendCode(params);
			case "checkcode":
				return codeWrong(params, "Phone", "Code") ? fail("验证码错误") : reply(action, null, null, null);
			case "register":
				return register(params);
			case "resetpwd":
				return resetPassword(params);
			case "experience":
				return experience(params);
			case "images":
				return images(params);
			case "import":
				return importRows(params);
			case "closetimes":
				return closeTimes(action, params);
			case "roles":
				return roles(action, params);
			case "chains":
				return userChains(action, params, pager);
			case "fitcars":
				return fitCars(action, params);
			case "spend":
				return spend(action, params, pager);
			case "statement":
				return statement(action, params, pager);
			case "owed":
				return owed(action, params, pager);
			case "returns":
				return returns(action, params, pager);
			case "workers":
				return workers(action, params, pager);
			case "slots":
				return slots(action, params, pager);
			case "carmodels":
				return carModels(action, params, pager);
			case "app":
				return app(action, params);
			case "unpaid":
				return fail("未收款");
			case "find":
				// a get that answers State 0 when no record matches (e.g. a plate the shop has no car for)
				return meeting(action, params).isEmpty() ? fail("暂无数据") : get(action, params, pager);
			case "add":
				return reply(action, Arrays.asList(store(action, params)), 1, params);
			case "update":
			case "set":
				JSONObject changed = store(action, params);
				return reply(action, changed == null ? new ArrayList<JSONObject>() : Arrays.asList(changed), changed == null ? 0 : 1, params);
			case "delete":
			case "cancel":
				return remove(action, params);
			default:
				if (action.verb.matches("(each|update|set):.+")) return each(action, params, action.verb.substring(action.verb.indexOf(':') + 1));
				if (action.verb.startsWith("delete:")) return removeEach(action, params, action.verb.substring(7));
				if (action.verb.startsWith("follow:")) return follow(action, params, action.verb.substring(7));
				if (action.verb.startsWith("lines:")) return relines(action, params, action.verb.substring(6));
				if (action.verb.startsWith("links:")) return links(action, params, action.verb.substring(6));
				if (action.verb.matches("stock(:.+)?")) return stock(action, params, action.verb.substring(5).replaceFirst("^:", ""));
				return get(action, params, pager);
		}
	}

	// ---- records ----

	private Map<String, Object> get(Actions action, Map<String, Object> params, JSONObject pager) {
		List<JSONObject> rows = meeting(action, params);
		for (Map.Entry<String, String> s : action.sets.entrySet()) {
			// "f:=g[a=b;c=d]": each record answered (a copy) carries as f its g, an a given as b (e.g. an order's state by its name)
			Matcher as = Pattern.compile("=(\\w+)\\[(.*)]").matcher(s.getValue());
			for (int i = 0; as.matches() && i < rows.size(); i++) {
				JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(rows.get(i)));
				Object was = field(copy, as.group(1)) == null ? null : copy.get(field(copy, as.group(1)));
				for (String pair : as.group(2).split(";")) if (same(was, pair.substring(0, pair.indexOf('=')))) put(copy, s.getKey(), pair.substring(pair.indexOf('=') + 1));
				rows.set(i, copy);
			}
		}
		return page(action, rows, params, pager);
	}

	/**
	 * The records that match the request and meet the action's sets as conditions: "f:v" the field f is v, "f:!v" it holds
	 * another value (any value as after "c:f=" in a tally, see keep); a period "f:@p~q" of which the request posts neither
	 * end asks for none (e.g. a list that its caller asks for without dates). A set "f:=..." names a value (see get).
	 */
	private List<JSONObject> meeting(Actions action, Map<String, Object> params) {
		List<JSONObject> matched = match(action, params, false);
		for (Map.Entry<String, String> s : action.sets.entrySet()) {
			Matcher span = Pattern.compile("@(\\w+)~(\\w+)").matcher(s.getValue());
			if (s.getValue().startsWith("=") || span.matches() && isEmpty(params.get(key(params, span.group(1)))) && isEmpty(params.get(key(params, span.group(2))))) continue;
			matched.removeIf(r -> !keep(r, s.getKey(), s.getValue(), params));
		}
		return matched;
	}

	/**
	 * Verb "stock:key=f1^f2^...": each record that meets the request (as a get) and has not moved the stock yet moves it
	 * now. Its lines are the elements of the comma list it holds under key, their parts named f1, f2, ... ("^" between
	 * them), or the record itself when no key is given; a line names prodid, whid, qty and price. The record's falgid
	 * gives the direction (-1 out); a line with realqty (a stock check) brings the stock to that count. Each line changes
	 * the part's balance in its warehouse ("serstkbalance": fqty, fprice the moving average cost of what came in, the
	 * part's fields and the warehouse's name whname_) and the part's own fqty over all warehouses, and adds a flow line
	 * ("serproductstkinout": productid, whid, the record's docno, dates, flagid (the record's flowflag, else its falgid),
	 * qty, lastqty and lastamt after it).
	 */
	private Map<String, Object> stock(Actions action, Map<String, Object> params, String spec) {
		String key = spec.isEmpty() ? null : spec.substring(0, spec.indexOf('='));
		String[] names = key == null ? new String[0] : spec.substring(spec.indexOf('=') + 1).split("\\^");
		// every bill of the request holds its lines as a list too (detaillist, with each part's code and name), their count and
		// quantity, and their warehouses (whids)
		for (JSONObject bill : key == null ? new ArrayList<JSONObject>() : match(action, params, false)) {
			BigDecimal qty = BigDecimal.ZERO;
			List<JSONObject> lines = lines(bill, key, names);
			JSONArray whids = new JSONArray();
			for (JSONObject line : lines) {
				whids.add(line.get("whid"));
				for (JSONObject p : rows("product")) {
					if (!same(p.get("id"), line.get("prodid"))) continue;
					line.put("code", p.get("code"));
					line.put("name", p.get("name"));
				}
				qty = qty.add(number(line.get("qty")));
			}
			bill.put("detaillist", new JSONArray(new ArrayList<Object>(lines)));
			bill.put("linecount", lines.size());
			bill.put("whids", whids);
			bill.put("tlqty", qty.stripTrailingZeros().toPlainString());
		}
		List<JSONObject> bills = meeting(action, params);
		bills.removeIf(b -> !isEmpty(b.get("stocked")));
		for (JSONObject bill : bills) {
			for (JSONObject line : key == null ? Arrays.asList(bill) : lines(bill, key, names)) move(bill, line);
			bill.put("stocked", 1);
		}
		return reply(action, bills, bills.size(), params);
	}

	/** The lines of a stock record: the elements of the comma list it holds under key, their "^"-joined parts named. */
	private static List<JSONObject> lines(JSONObject bill, String key, String[] names) {
		List<JSONObject> lines = new ArrayList<>();
		// or a JSON list of lines that name their fields themselves (e.g. a technician's return, the order line as id)
		Object list = own(Arrays.asList(bill), key);
		if (list instanceof JSONArray) return ((JSONArray) list).toJavaList(JSONObject.class);
		for (String item : isEmpty(first(bill, key)) ? new String[0] : first(bill, key).toString().split(",")) {
			JSONObject line = new JSONObject(new LinkedHashMap<String, Object>());
			String[] parts = item.split("\\^", -1);
			for (int i = 0; i < names.length && i < parts.length; i++) line.put(names[i], parts[i].trim());
			if (!isEmpty(line.get("prodid"))) lines.add(line);
		}
		return lines;
	}

	/** One line of a stock record (see stock): the part's balance in the warehouse, its total, a flow line. */
	private void move(JSONObject bill, JSONObject line) {
		Object prodid = first(line, "prodid", "proid"), whid = first(line, "whid");
		JSONObject balance = null, product = null;
		for (JSONObject b : rows("serstkbalance")) if (same(b.get("prodid"), prodid) && same(b.get("whid"), whid)) balance = b;
		for (JSONObject p : rows("product")) if (same(p.get("id"), prodid)) product = p;
		if (balance == null) {
			balance = new JSONObject(new LinkedHashMap<String, Object>());
			for (String f : Arrays.asList("rentid", "chainid")) balance.put(f, bill.get(field(bill, f) == null ? f : field(bill, f)));
			balance.put("prodid", prodid);
			balance.put("whid", whid);
			balance.put("stkid", "");
			insert("serstkbalance", "id", balance);
		}
		partFields(balance, prodid);
		for (JSONObject w : rows("store")) if (same(w.get("id"), whid)) balance.put("whname_", w.get("name"));
		BigDecimal had = number(balance.get("fqty")), cost = number(balance.get("fprice"));
		// a part returned from a repair order (退料, isrepair -1) comes back at its stock cost, not at the price it was sold for
		BigDecimal price = number(first(bill, "isrepair")).signum() < 0 ? cost : number(first(line, "price", "fprice"));
		boolean counted = first(line, "realqty") != null;
		BigDecimal qty = counted ? number(first(line, "realqty")).subtract(had)
				: number(first(line, "qty")).multiply(number(first(bill, "falgid")).signum() < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE);
		BigDecimal now = had.add(qty), before = had.max(BigDecimal.ZERO);
		if (price.signum() > 0 && (counted || qty.signum() > 0)) {
			cost = counted ? price : before.multiply(cost).add(qty.multiply(price)).divide(before.add(qty), 2, java.math.RoundingMode.HALF_UP);
		}
		balance.put("fqty", now.stripTrailingZeros().toPlainString());
		balance.put("fprice", cost.stripTrailingZeros().toPlainString());
		if (product != null) {
			BigDecimal total = BigDecimal.ZERO;
			for (JSONObject b : rows("serstkbalance")) if (same(b.get("prodid"), prodid)) total = total.add(number(b.get("fqty")));
			product.put("fqty", total.stripTrailingZeros().toPlainString());
			product.put("fprice", balance.get("fprice"));
		}
		JSONObject flow = new JSONObject(new LinkedHashMap<String, Object>());
		for (String f : Arrays.asList("rentid", "chainid", "docno")) flow.put(f, first(bill, f));
		flow.put("productid", prodid);
		flow.put("whid", whid);
		flow.put("dates", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		flow.put("flagid", first(bill, "flowflag", "falgid"));
		flow.put("qty", qty.stripTrailingZeros().toPlainString());
		flow.put("lastqty", balance.get("fqty"));
		flow.put("lastamt", now.multiply(cost).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
		insert("serproductstkinout", "id", flow);
		// a picked line of a repair order (lineid, or a JSON line's id) waits for that much less (waitqty, from its Qty) and has that much more (useqty)
		Object lineid = first(line, "lineid", "id");
		for (JSONObject l : isEmpty(lineid) ? new ArrayList<JSONObject>() : rows("serrepairdetail")) {
			if (!same(l.get("id"), lineid)) continue;
			l.put("waitqty", number(first(l, "waitqty", "qty")).add(qty).stripTrailingZeros().toPlainString());
			l.put("useqty", number(l.get("useqty")).subtract(qty).stripTrailingZeros().toPlainString());
		}
	}

	/** Copies the fields of the part that screens show beside a line (its code, name, drawing number, ...), "" for those it lacks. */
	private void partFields(JSONObject to, Object prodid) {
		for (JSONObject p : rows("product")) {
			if (!same(p.get("id"), prodid)) continue;
			for (String f : Arrays.asList("code", "name", "barcode", "drawingno", "fitcarname", "addressname", "spec", "featurecodes", "defaultimage")) {
				to.put(f, isEmpty(first(p, f)) ? "" : first(p, f));
			}
		}
	}

	/**
	 * Verb "returns": what a repair order (the posted repairid) has to return to stock (退料). rp_detail: each part and
	 * warehouse picked for it (see picked); repair_header: the order with its figures (see order). With a posted mid (a
	 * 退料 bill, left out of the counts): header the bill, detail its lines, each numbered (id, from 1) with returns, what
	 * is left to return of its part, refid its order line (a 领料 bill, the order's when no repairid is posted). With
	 * neither: the orders that meet the request (table), each with its figures. repair_detail (repairdetail without a
	 * bill): the order's part lines, rq what still waits to be picked, qty that and what the bill picked of it; rel_product: each
	 * line's part in stock, per warehouse.
	 */
	private Map<String, Object> returns(Actions action, Map<String, Object> params, JSONObject pager) {
		Object repairid = params.get(key(params, "repairid")), mid = params.get(key(params, "mid"));
		if (isEmpty(repairid) && isEmpty(mid)) {
			List<JSONObject> orders = new ArrayList<>();
			for (JSONObject o : match(action, params, false)) orders.add(order(o, picked(first(o, "id"), null), null));
			return page(action, orders, params, pager);
		}
		JSONObject bill = null;
		for (JSONObject b : rows("serstkotherinout")) if (!isEmpty(mid) && same(first(b, "id"), mid)) bill = b;
		if (isEmpty(repairid) && bill != null) repairid = first(bill, "repairid");
		Map<String, JSONObject> parts = picked(repairid, bill != null && number(first(bill, "isrepair")).signum() < 0 ? bill : null);
		List<JSONObject> order = new ArrayList<>(), detail = new ArrayList<>(), wanted = new ArrayList<>(), stocked = new ArrayList<>();
		for (JSONObject r : rows("serrepair")) if (order.isEmpty() && same(first(r, "id"), repairid)) order.add(order(r, parts, bill));
		List<JSONObject> lines = bill == null ? new ArrayList<JSONObject>() : bill.getJSONArray("detaillist").toJavaList(JSONObject.class);
		for (int i = 0; i < lines.size(); i++) {
			JSONObject line = part(lines.get(i)), of = parts.get(line.get("prodid") + "^" + line.get("whid"));
			line.put("id", i + 1);
			line.put("qty", lines.get(i).get("qty"));
			line.put("refid", lines.get(i).get("lineid"));
			line.put("returns", of == null ? "0" : number(of.get("qty")).add(number(of.get("rqty"))).stripTrailingZeros().toPlainString());
			detail.add(line);
		}
		for (JSONObject l : rows("serrepairdetail")) {
			if (!same(first(l, "repairid"), repairid) || !String.valueOf(first(l, "type_", "type")).startsWith("3")) continue;
			JSONObject w = new JSONObject(new LinkedHashMap<String, Object>(l));
			BigDecimal wait = number(first(l, "waitqty", "qty")), had = BigDecimal.ZERO;
			for (JSONObject d : bill == null || isEmpty(bill.get("stocked")) ? new ArrayList<JSONObject>() : lines) if (same(d.get("lineid"), first(l, "id"))) had = had.add(number(d.get("qty")));
			w.put("rq", wait.stripTrailingZeros().toPlainString());
			w.put("qty", wait.add(had).stripTrailingZeros().toPlainString());
			wanted.add(w);
			for (JSONObject b : rows("serstkbalance")) {
				if (!same(b.get("prodid"), first(l, "pid"))) continue;
				JSONObject p = part(b);
				p.put("refid", first(l, "id"));
				p.put("prodcode", p.get("code"));
				p.put("prodname", p.get("name"));
				p.put("whname", p.get("storeName"));
				p.put("fprice", b.get("fprice"));
				stocked.add(p);
			}
		}
		Map<String, Object> reply = ok();
		items(reply).add(item("rp_detail", new ArrayList<>(parts.values())));
		items(reply).add(item("repair_header", order));
		items(reply).add(item("header", bill == null ? new ArrayList<JSONObject>() : Arrays.asList(bill)));
		items(reply).add(item("detail", detail));
		items(reply).add(item(bill == null ? "repairdetail" : "repair_detail", wanted));
		items(reply).add(item("rel_product", stocked));
		return reply;
	}

	/**
	 * Whether a 退料 bill, posted new (repairid, details "prodid^qty^price^whid,...") or changed (mid, details "n^q": its n-th
	 * line's new quantity), asks back more of a part in a warehouse than its repair order picked and has not returned yet.
	 */
	private boolean overReturn(Map<String, Object> posted) {
		Object mid = posted.get(key(posted, "mid")), repairid = posted.get(key(posted, "repairid")), details = posted.get(key(posted, "details"));
		JSONObject bill = null;
		for (JSONObject b : rows("serstkotherinout")) if (!isEmpty(mid) && same(first(b, "id"), mid)) bill = b;
		JSONObject asked = new JSONObject(new LinkedHashMap<String, Object>());
		asked.put("details", details);
		List<JSONObject> lines = new ArrayList<>();
		for (JSONObject l : bill != null ? bill.getJSONArray("detaillist").toJavaList(JSONObject.class) : lines(asked, "details", new String[] {"prodid", "qty", "price", "whid"})) lines.add(new JSONObject(new LinkedHashMap<String, Object>(l)));
		for (String nq : bill == null || isEmpty(details) ? new String[0] : details.toString().split(",")) {
			String[] p = nq.trim().split("\\^");
			int n = p[0].matches("\\d+") ? Integer.parseInt(p[0]) - 1 : -1;
			if (p.length > 1 && n >= 0 && n < lines.size()) lines.get(n).put("qty", p[1]);
		}
		Map<String, JSONObject> parts = picked(bill == null ? repairid : first(bill, "repairid"), bill);
		Map<String, BigDecimal> back = new HashMap<>();
		for (JSONObject l : lines) back.merge(l.get("prodid") + "^" + l.get("whid"), number(l.get("qty")), BigDecimal::add);
		for (Map.Entry<String, BigDecimal> e : back.entrySet()) {
			JSONObject part = parts.get(e.getKey());
			if (e.getValue().compareTo(part == null ? BigDecimal.ZERO : number(part.get("qty")).add(number(part.get("rqty")))) > 0) return true;
		}
		return false;
	}

	/**
	 * Whether a bill's posted lines (details "prodid^qty^price^whid,...", else those of the stored bill whose id is the posted
	 * mid, e.g. one audited from the list) take more of a part from a warehouse than its balance holds.
	 */
	private boolean overStock(Map<String, Object> posted) {
		JSONObject asked = new JSONObject(new LinkedHashMap<String, Object>());
		asked.put("details", posted.get(key(posted, "details")));
		for (JSONObject b : isEmpty(asked.get("details")) ? rows("serstkotherinout") : new ArrayList<JSONObject>()) if (same(first(b, "id"), posted.get(key(posted, "mid")))) asked.put("details", first(b, "details"));
		Map<String, BigDecimal> out = new HashMap<>();
		for (JSONObject l : lines(asked, "details", new String[] {"prodid", "qty", "price", "whid"})) out.merge(l.get("prodid") + "^" + l.get("whid"), number(l.get("qty")), BigDecimal::add);
		for (Map.Entry<String, BigDecimal> e : out.entrySet()) {
			BigDecimal held = BigDecimal.ZERO;
			for (JSONObject b : rows("serstkbalance")) if (same(b.get("prodid") + "^" + b.get("whid"), e.getKey())) held = number(b.get("fqty"));
			if (e.getValue().compareTo(held) > 0) return true;
		}
		return false;
	}

	/**
	 * Each part and warehouse picked for a repair order by its audited 领料 bills (isrepair 1), qty the count picked, rqty
	 * less the count that its audited 退料 bills (isrepair -1, but the one left out) returned.
	 */
	private Map<String, JSONObject> picked(Object repairid, JSONObject leftOut) {
		Map<String, JSONObject> parts = new LinkedHashMap<>();
		for (JSONObject b : rows("serstkotherinout")) {
			BigDecimal sign = number(first(b, "isrepair"));
			if (b == leftOut || !same(first(b, "repairid"), repairid) || isEmpty(b.get("stocked")) || sign.signum() == 0) continue;
			for (JSONObject l : b.getJSONArray("detaillist").toJavaList(JSONObject.class)) {
				JSONObject part = parts.computeIfAbsent(l.get("prodid") + "^" + l.get("whid"), k -> part(l));
				String f = sign.signum() > 0 ? "qty" : "rqty";
				part.put(f, number(part.get(f)).add(number(l.get("qty")).multiply(sign)).stripTrailingZeros().toPlainString());
			}
		}
		return parts;
	}

	/**
	 * A copy of a repair order with its figures: p and d the parts and pieces picked, rc and rq those left to return, c
	 * and q its part lines and pieces still waiting to be picked; dts, linkmanname and linkmanid the order's (the 退料
	 * bill's, when one is given).
	 */
	private JSONObject order(JSONObject repair, Map<String, JSONObject> parts, JSONObject bill) {
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>(repair));
		BigDecimal picked = BigDecimal.ZERO, left = BigDecimal.ZERO, waiting = BigDecimal.ZERO;
		int open = 0, lines = 0;
		for (JSONObject part : parts.values()) {
			BigDecimal rest = number(part.get("qty")).add(number(part.get("rqty")));
			picked = picked.add(number(part.get("qty")));
			left = left.add(rest);
			if (rest.signum() > 0) open++;
		}
		for (JSONObject l : rows("serrepairdetail")) {
			BigDecimal wait = number(first(l, "waitqty", "qty"));
			if (!same(first(l, "repairid"), first(repair, "id")) || !String.valueOf(first(l, "type_", "type")).startsWith("3") || wait.signum() <= 0) continue;
			lines++;
			waiting = waiting.add(wait);
		}
		o.put("p", parts.size());
		o.put("d", picked.stripTrailingZeros().toPlainString());
		o.put("rc", open);
		o.put("rq", left.stripTrailingZeros().toPlainString());
		o.put("c", lines);
		o.put("q", waiting.stripTrailingZeros().toPlainString());
		o.put("customername", isEmpty(first(o, "customername")) ? "" : first(o, "customername"));
		o.put("creatorname", isEmpty(first(o, "creatorname")) ? o.get("customername") : first(o, "creatorname"));
		o.put("dts", bill == null ? first(o, "entrydate") : first(bill, "createrdate"));
		o.put("linkmanname", bill == null ? first(o, "linkname") : first(bill, "creatername", "empname"));
		o.put("linkmanid", bill == null ? first(o, "linkmanid") : first(bill, "empid"));
		return o;
	}

	/** A stock line's part as a return screen lists it: prodid, whid, price, the part's fields, its warehouse (storeName) and stock there (fqty, stkid), qty and rqty 0. */
	private JSONObject part(JSONObject line) {
		JSONObject part = new JSONObject(new LinkedHashMap<String, Object>());
		for (String f : Arrays.asList("prodid", "whid", "price", "code", "name")) part.put(f, isEmpty(line.get(f)) ? "" : line.get(f));
		partFields(part, line.get("prodid"));
		for (JSONObject b : rows("serstkbalance")) {
			if (!same(b.get("prodid"), line.get("prodid")) || !same(b.get("whid"), line.get("whid"))) continue;
			part.put("storeName", b.get("whname_"));
			part.put("fqty", b.get("fqty"));
			part.put("stkid", b.get("stkid"));
		}
		part.put("qty", "0");
		part.put("rqty", "0");
		return part;
	}

	/**
	 * Verb "lines:key=f": in each record that the request names, each "n^q" of the comma list posted under key puts q in
	 * place of the second "^" part (the quantity) of the n-th element (from 1) of the record's comma list f, e.g. a
	 * bill's line quantities edited.
	 */
	private Map<String, Object> relines(Actions action, Map<String, Object> params, String spec) {
		String k = key(params, spec.substring(0, spec.indexOf('='))), f = spec.substring(spec.indexOf('=') + 1);
		Object posted = k == null ? null : params.remove(k);
		List<JSONObject> changed = match(action, params, true);
		for (JSONObject row : changed) {
			String[] items = isEmpty(first(row, f)) ? new String[0] : first(row, f).toString().split(",");
			for (String pair : isEmpty(posted) ? new String[0] : posted.toString().split(",")) {
				String[] nq = pair.trim().split("\\^");
				int n = nq[0].matches("\\d+") ? Integer.parseInt(nq[0]) - 1 : -1;
				String[] parts = n >= 0 && n < items.length && nq.length > 1 ? items[n].split("\\^", -1) : new String[0];
				if (parts.length < 2) continue;
				parts[1] = nq[1];
				items[n] = String.join("^", parts);
			}
			row.put(field(row, f), String.join(",", items));
		}
		return reply(action, changed, changed.size(), params);
	}

	/** A figure as a number: 0 when empty or not a number. */
	private static BigDecimal number(Object v) {
		return !isEmpty(v) && v.toString().trim().matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(v.toString().trim()) : BigDecimal.ZERO;
	}

	private Map<String, Object> page(Actions action, List<JSONObject> matched, Map<String, Object> params, JSONObject pager) {
		int index = pager == null ? 1 : Math.max(1, pager.getIntValue("PageIndex"));
		int size = pager == null || pager.getIntValue("PageSize") <= 0 ? Math.max(1, matched.size()) : pager.getIntValue("PageSize");
		Map<String, Object> reply = reply(action, part(matched, index, size), matched.size(), params);
		int count = matched.size();
		// a figure table of records ("k=c/f[...]", "k=c[]", not "k=[...]") that the reply gives in place of the records (no
		// "k[]" among its keys) is paged as they are when the request asks for pages (e.g. the claims by manufacturer)
		boolean whole = pager == null || pager.getIntValue("PageSize") <= 0 || action.keys.stream().anyMatch(k -> k.matches("\\w+\\[.*"));
		for (Map<String, Object> item : whole ? new ArrayList<Map<String, Object>>() : items(reply)) {
			if (action.keys.stream().noneMatch(k -> k.startsWith(item.get("Key") + "=") && k.matches("\\w+=\\w.*]"))) continue;
			count = ((List<?>) item.get("Value")).size();
			item.put("Value", part((List<?>) item.get("Value"), index, size));
		}
		Map<String, Object> replyPager = new LinkedHashMap<>();
		replyPager.put("PageIndex", index);
		replyPager.put("PageSize", size);
		replyPager.put("RecordCount", count);
		replyPager.put("PageCount", (count + size - 1) / size);
		reply.put("Pager", replyPager);
		return reply;
	}

	/** The index-th part of size elements of a list (from 1). */
	private static <T> List<T> part(List<T> all, int index, int size) {
		int from = Math.min(all.size(), (index - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** Stores a record from the parameters, or changes the one whose id field equals the posted one. */
	private JSONObject store(Actions action, Map<String, Object> params) {
		// an id field "f+g": the record whose fields f and g both equal the posted ones (e.g. a part in a warehouse)
		String[] ids = action.idField.split("\\+");
		boolean named = true;
		for (String id : ids) named &= key(params, id) != null && !isNew(params.get(key(params, id)));
		JSONObject row = null;
		for (JSONObject r : named ? rows(action.collection) : new ArrayList<JSONObject>()) {
			boolean all = true;
			for (String id : ids) all &= field(r, id) != null && same(r.get(field(r, id)), params.get(key(params, id)));
			if (all) row = r;
		}
		if (row == null && action.verb.matches("(update|set).*")) return null;
		if (row == null) {
			row = insert(action.collection, action.idField, new JSONObject(new LinkedHashMap<String, Object>(params)));
		} else {
			// verb "set" changes only what its sets say, nothing posted
			for (Map.Entry<String, Object> e : action.verb.startsWith("set") ? new HashMap<String, Object>().entrySet() : params.entrySet()) {
				String f = field(row, e.getKey());
				if (f != null || !action.verb.startsWith("update")) row.put(f == null ? e.getKey() : f, e.getValue());
			}
		}
		for (Map.Entry<String, String> s : action.sets.entrySet()) {
			String f = field(row, s.getKey()), v = s.getValue();
			Matcher element = Pattern.compile("(\\w+)\\.(\\w+)@(\\w+)").matcher(s.getKey());
			if (element.matches()) {
				// "f.g@p:v": the element of the list that the record holds under f whose id is the posted p takes v as its g
				// (e.g. the auditor who approved a claim, and when)
				Object list = own(Arrays.asList(row), element.group(1));
				for (Object o : list instanceof JSONArray ? (JSONArray) list : new JSONArray()) {
					if (same(((JSONObject) o).get("id"), params.get(key(params, element.group(3))))) ((JSONObject) o).put(element.group(2), v.equals("@now") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) : v);
				}
				if (list != null) row.put(field(row, element.group(1)), row.get(field(row, element.group(1))) instanceof String ? JSON.toJSONString(list) : list);
				continue;
			}
			// "?v": v only for a record that has no value of its own yet, or a new id's 0 (e.g. the state of a new line)
			if (v.startsWith("?") && f != null && !isNew(row.get(f))) continue;
			if (v.startsWith("?")) v = v.substring(1);
			if (v.startsWith("=$")) {
				// "=$p": the posted p, also where an update keeps none of the posted fields that the record lacks
				row.put(f == null ? s.getKey() : f, params.get(key(params, v.substring(2))));
				continue;
			}
			if (v.startsWith("-=") || v.startsWith("+=")) {
				// "-=p": the record's own figure less the posted p (e.g. a customer's balance paid off), or less its own p when none
				// is posted (e.g. what an order has left to collect, less what was paid ahead); "+=p" plus it
				String p = key(params, v.substring(2)), num = "-?\\d+(\\.\\d+)?";
				Object less = p != null ? params.get(p) : field(row, v.substring(2)) != null ? row.get(field(row, v.substring(2))) : null;
				if (f != null && String.valueOf(row.get(f)).trim().matches(num) && String.valueOf(less).trim().matches(num)) {
					BigDecimal by = new BigDecimal(less.toString().trim());
					row.put(f, new BigDecimal(row.get(f).toString().trim()).add(v.startsWith("-") ? by.negate() : by).stripTrailingZeros().toPlainString());
				}
				continue;
			}
			Matcher times = Pattern.compile("=(\\w+)\\*(\\w+)").matcher(v), first = Pattern.compile("=(\\w+)\\.(\\w+)").matcher(v);
			Matcher as = Pattern.compile("=(\\w+)\\[(.*)]").matcher(v);
			if (as.matches()) {
				// "=f[a=b;c=d]": the record's f, an a given as b and a c as d (e.g. a posted line type as the server's code)
				Object was = field(row, as.group(1)) == null ? null : row.get(field(row, as.group(1)));
				for (String pair : as.group(2).split(";")) if (same(was, pair.substring(0, pair.indexOf('=')))) row.put(f == null ? s.getKey() : f, pair.substring(pair.indexOf('=') + 1));
				continue;
			}
			if (times.matches()) {
				// "=f*g": the record's figures f and g multiplied (e.g. a line's amount from its price and quantity)
				row.put(f == null ? s.getKey() : f, product(row, times.group(1) + "*" + times.group(2)).stripTrailingZeros().toPlainString());
				continue;
			}
			if (first.matches()) {
				// "=f.g": the field g of the first element of the list the record holds under f, when it holds one
				// (e.g. the price of the part a line carries)
				Object list = own(Arrays.asList(row), first.group(1));
				JSONObject el = list instanceof JSONArray && !((JSONArray) list).isEmpty() ? ((JSONArray) list).getJSONObject(0) : null;
				if (el != null && field(el, first.group(2)) != null) row.put(f == null ? s.getKey() : f, el.get(field(el, first.group(2))));
				continue;
			}
			Matcher pair = Pattern.compile("=(\\w+)-(\\w+)").matcher(v);
			if (pair.matches()) {
				// "=f-g": the record's fields f and g joined by "-" (an id with its name, e.g. "5-玄武区"), under the key as written
				if (field(row, pair.group(1)) != null && field(row, pair.group(2)) != null) row.put(s.getKey(), row.get(field(row, pair.group(1))) + "-" + row.get(field(row, pair.group(2))));
				continue;
			}
			Matcher lines = Pattern.compile("=(\\w+)\\+(\\w+)").matcher(v), bound = Pattern.compile("=(\\w+:.*)@(\\w+)").matcher(v);
			if (lines.matches()) {
				// "=k+f": the sum of f over the lines that the record holds under k (e.g. a claim's items)
				Object own = own(Arrays.asList(row), lines.group(1));
				BigDecimal sum = BigDecimal.ZERO;
				for (Object o : own instanceof JSONArray ? (JSONArray) own : new JSONArray()) sum = sum.add(number(((JSONObject) o).get(field((JSONObject) o, lines.group(2)))));
				row.put(f == null ? s.getKey() : f, sum.stripTrailingZeros().toPlainString());
				continue;
			}
			if (bound.matches()) {
				// "=c:...@k": a tally (as after "k=") of the shop's records of collection c whose k is the record's k
				// (e.g. the applicant's claims this month)
				Map<String, Object> by = new LinkedHashMap<>();
				for (String k : Arrays.asList(bound.group(2), "rentid")) if (field(row, k) != null) by.put(k, row.get(field(row, k)));
				row.put(f == null ? s.getKey() : f, tally(action, bound.group(1), by));
				continue;
			}
			Matcher join = Pattern.compile("=(\\w+)\\.(\\w+\\+?)@(\\w+)(?::(\\w+))?").matcher(v);
			Object value = null;
			// "=c.g@k": field g of the first record of collection c whose field k equals this record's k
			// ("=c.g@k:j": whose field j equals this record's k; "=c.g+@k": the g of every such record, joined by ",")
			for (int i = 0; join.matches() && (value == null || join.group(2).endsWith("+")) && i < rows(join.group(1)).size(); i++) {
				JSONObject r = rows(join.group(1)).get(i);
				String j = join.group(4) == null ? join.group(3) : join.group(4), g = join.group(2).replace("+", "");
				if (field(r, j) != null && same(r.get(field(r, j)), row.get(field(row, join.group(3))))) value = value == null ? r.get(field(r, g)) : value + "," + r.get(field(r, g));
			}
			row.put(f == null ? s.getKey() : f, join.matches() ? value : v.startsWith("=") ? row.get(field(row, v.substring(1)))
					: v.equals("@now") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) : v);
		}
		return lastStored = row;
	}

	/**
	 * Verb "each:key": every element of the JSON list posted under key is stored (or changed, by its
	 * id) as a record of its own, with the other posted parameters, e.g. a bill's detail lines; a
	 * plain comma list of ids changes those records.
	 */
	private Map<String, Object> each(Actions action, Map<String, Object> params, String key) {
		// "each:k,j": each element once for each id of the comma list that it holds (or that is posted) under j, that id
		// under j ("k,j=f": under f), e.g. each technician on each posted project
		String[] per = key.contains(",") ? key.substring(key.indexOf(',') + 1).split("=") : null;
		// "each:k!f": the elements that hold no f are left out (e.g. a blank marker line that names no item)
		String[] skip = key.replaceAll(",.*", "").split("!");
		String k = key(params, skip[0]);
		Object posted = k == null ? null : params.remove(k);
		JSONArray items = new JSONArray();
		if (posted instanceof String && ((String) posted).trim().startsWith("[")) {
			items = JSON.parseArray((String) posted);
		} else if (!isEmpty(posted)) {
			// a plain list of ids, e.g. "12,15": each names a record to change
			for (String id : posted.toString().split(",")) items.add(new JSONObject(java.util.Collections.<String, Object>singletonMap(action.idField, id.trim())));
		}
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			if (skip.length > 1 && isEmpty(items.getJSONObject(i).get(field(items.getJSONObject(i), skip[1])))) continue;
			Map<String, Object> merged = new LinkedHashMap<>(params);
			// the element's own fields, renamed as the posted ones are
			for (Map.Entry<String, Object> e : items.getJSONObject(i).entrySet()) {
				String r = action.renames.get(e.getKey().toLowerCase());
				merged.put(r == null ? e.getKey() : r, e.getValue());
			}
			String j = per == null ? null : key(merged, per[0]);
			for (String id : j == null || isEmpty(merged.get(j)) ? new String[] {null} : merged.get(j).toString().split(",")) {
				Map<String, Object> one = new LinkedHashMap<>(merged);
				if (id != null) one.put(per.length > 1 ? per[1] : j, id.trim());
				JSONObject stored = store(action, one);
				if (stored != null) rows.add(stored);
			}
		}
		return reply(action, rows, rows.size(), params);
	}

	/**
	 * Verb "follow:key": the record whose id field equals the posted key (e.g. an order, by the repairid that its lines
	 * were posted with) takes each set "f:c+g", the sum of field g of collection c's records whose key is that id
	 * ("c:h=v+g": only those whose h is v, as in a tally), and nothing posted: e.g. an order's totals from its lines.
	 */
	private Map<String, Object> follow(Actions action, Map<String, Object> params, String key) {
		Object id = params.get(key(params, key));
		List<JSONObject> changed = new ArrayList<>();
		for (JSONObject row : rows(action.collection)) {
			if (isEmpty(id) || !same(row.get(field(row, action.idField)), id)) continue;
			for (Map.Entry<String, String> s : action.sets.entrySet()) {
				String f = field(row, s.getKey());
				row.put(f == null ? s.getKey() : f, tally(action, s.getValue(), java.util.Collections.<String, Object>singletonMap(key, id)));
			}
			changed.add(row);
		}
		return reply(action, changed, changed.size(), params);
	}

	/**
	 * Verb "links:key": stores the record as add does, and each contact of the JSON list posted under key as a
	 * "linkman" record of it (changed by its id, or new), the main one (ismain 1) giving the record its linkid,
	 * linkname and mobileno.
	 */
	private Map<String, Object> links(Actions action, Map<String, Object> params, String key) {
		String k = key(params, key);
		Object posted = k == null ? null : params.remove(k);
		JSONObject owner = store(action, params);
		JSONArray contacts = isEmpty(posted) ? new JSONArray() : JSON.parseArray(posted.toString());
		// a customer added with no contacts has itself as its main contact (its linkname and mobileno), as an imported one
		if (contacts.isEmpty() && isEmpty(owner.get("linkid")) && !isEmpty(owner.get("linkname"))) {
			JSONObject main = new JSONObject(new LinkedHashMap<String, Object>());
			main.put("linkname", owner.get("linkname"));
			main.put("mobileno", owner.get("mobileno"));
			main.put("ismain", 1);
			contacts.add(main);
		}
		for (int i = 0; i < contacts.size(); i++) {
			JSONObject contact = contacts.getJSONObject(i), row = null;
			for (JSONObject r : rows("linkman")) if (!isNew(contact.get("id")) && same(r.get("id"), contact.get("id"))) row = r;
			if (row == null) row = insert("linkman", "id", new JSONObject(new LinkedHashMap<String, Object>()));
			for (Map.Entry<String, Object> e : contact.entrySet()) if (!e.getKey().equals("id")) row.put(e.getKey(), e.getValue());
			row.put("customerid", owner.get("id"));
			if (same(contact.get("ismain"), 1)) {
				owner.put("linkid", row.get("id"));
				owner.put("linkname", row.get("linkname"));
				owner.put("mobileno", row.get("mobileno"));
			}
		}
		return reply(action, Arrays.asList(owner), 1, params);
	}

	/** An id that names no record yet: empty, 0 or negative (the app's "new" ids). */
	private static boolean isNew(Object id) {
		return isEmpty(id) || id.toString().trim().matches("0|-\\d+");
	}

	private Map<String, Object> remove(Actions action, Map<String, Object> params) {
		List<JSONObject> matched = match(action, params, true);
		for (JSONObject row : matched) {
			if (action.verb.equals("delete")) rows(action.collection).remove(row);
			else row.put("iscancel", 1);
		}
		return reply(action, matched, matched.size(), params);
	}

	/**
	 * Verb "delete:key": removes each record named in the comma list posted under key, its id after
	 * the last "^" ("0^12,1^15": a line's type and id), among the records the other parameters pick.
	 */
	private Map<String, Object> removeEach(Actions action, Map<String, Object> params, String key) {
		String k = key(params, key);
		Object posted = k == null ? null : params.remove(k);
		List<JSONObject> removed = new ArrayList<>();
		for (String item : isEmpty(posted) ? new String[0] : posted.toString().split(",")) {
			Map<String, Object> one = new LinkedHashMap<>(params);
			one.put(action.idField, item.substring(item.lastIndexOf('^') + 1).trim());
			for (JSONObject row : match(action, one, true)) {
				rows(action.collection).remove(row);
				removed.add(row);
			}
		}
		return reply(action, removed, removed.size(), params);
	}

	/**
	 * The records whose fields equal the posted parameters that they carry and that hold every
	 * keyword (themselves or, renamed "c:f", a record of collection c whose f is theirs, e.g. an owner's car).
	 * For a delete or cancel at least one parameter must name a field, so that nothing
	 * is removed by a request that picks no record.
	 */
	private List<JSONObject> match(Actions action, Map<String, Object> params, boolean needFilter) {
		List<JSONObject> matched = new ArrayList<>();
		for (JSONObject row : rows(action.collection)) {
			boolean ok = true, picked = false;
			for (Map.Entry<String, Object> e : params.entrySet()) {
				String key = e.getKey().toLowerCase();
				if (isEmpty(e.getValue()) || NO_FILTER.contains(key) || action.notFilters.contains(key) || action.notFilters.contains(key + "=" + e.getValue().toString().trim().toLowerCase())) continue;
				if (key.contains("keyword") || key.equals("key") || key.equals("search") || key.matches("\\w+:\\w+")) {
					// a rename "c:f=keyword": the keyword may also be held by collection c's records whose f is the record's id
					String text = JSON.toJSONString(row.values());
					for (JSONObject r : key.contains(":") ? rows(key.split(":")[0]) : new ArrayList<JSONObject>()) {
						String f = field(r, key.split(":")[1]);
						if (f != null && same(r.get(f), row.get(field(row, action.idField)))) text += JSON.toJSONString(r.values());
					}
					ok &= text.toLowerCase().contains(e.getValue().toString().toLowerCase());
					continue;
				}
				if (key.endsWith("~")) {
					// a rename "f~=param": the field f holds the posted text (e.g. a part searched by a piece of its name)
					String f = field(row, key.substring(0, key.length() - 1));
					ok &= f != null && String.valueOf(row.get(f)).toLowerCase().contains(e.getValue().toString().toLowerCase());
					continue;
				}
				String f = field(row, e.getKey());
				// a record of the shop's own, or stored under no chain, is seen from each chain
				if (key.equals("chainid") && (SHOP.contains(action.collection) || f == null || isEmpty(row.get(f)))) continue;
				if (f != null) {
					picked |= !key.equals("chainid");
					ok &= same(row.get(f), e.getValue()) || holds(row.get(f), e.getValue());
				}
			}
			if (!needFilter && !params.containsKey("iscancel") && "1".equals(String.valueOf(row.get("iscancel")))) ok = false;
			if (ok && (picked || !needFilter)) matched.add(row);
		}
		return matched;
	}

	/**
	 * State 1 with the action's reply keys filled from the records: k[] the list, k{} the first
	 * record, k# the count, k the field of the first record (or the posted value), a count when k
	 * names one.
	 */
	private Map<String, Object> reply(Actions action, List<JSONObject> rows, Integer count, Map<String, Object> params) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("State", 1);
		reply.put("Message", "");
		List<Map<String, Object>> items = new ArrayList<>();
		for (String key : action.keys) {
			if (rows == null) break;
			// "k[]$": the records with every value as text (callers that read them as strings)
			String k = key.replaceAll("\\$$", "");
			if (key.endsWith("$")) {
				List<JSONObject> texts = new ArrayList<>();
				for (JSONObject row : rows) {
					JSONObject text = new JSONObject(new LinkedHashMap<String, Object>());
					for (Map.Entry<String, Object> e : row.entrySet()) text.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
					texts.add(text);
				}
				items.add(item(k.replaceAll("\\[]$", ""), texts));
				continue;
			}
			Object value;
			if (k.equals("^{}")) {
				// the first record's fields at the top of the reply (callers that read the whole body as the record)
				if (!rows.isEmpty()) for (Map.Entry<String, Object> e : rows.get(0).entrySet()) reply.putIfAbsent(e.getKey(), e.getValue());
				continue;
			}
			Matcher alias = Pattern.compile("(\\w+)\\[(\\w+=[\\w.@:#+'^=]+(?:;\\w+=[\\w.@:#+'^=]+)*)]").matcher(k);
			if (alias.matches()) {
				// "k[a=f;b=g]": the page of records, each also carrying its field f as a and g as b
				// (the same record read through another bean's field names); the list the one record holds under k, so read
				Object lines = own(rows, alias.group(1));
				items.add(item(alias.group(1), aliased(lines instanceof JSONArray ? ((JSONArray) lines).toJavaList(JSONObject.class) : rows, alias.group(2))));
				continue;
			}
			if (k.startsWith("@")) {
				// "@f" or "@f:v=label;...": one item per value of the matching records' field f (or
				// its label), valued with the count of records holding it (an analysis by kind).
				String[] spec = k.substring(1).split(":", 2);
				Map<String, Integer> groups = new LinkedHashMap<>();
				for (JSONObject row : match(action, params, false)) {
					String f = field(row, spec[0]), v = f == null || isEmpty(row.get(f)) ? "" : row.get(f).toString();
					for (String pair : spec.length > 1 ? spec[1].split(";") : new String[0]) {
						if (pair.startsWith(v + "=")) v = pair.substring(v.length() + 1);
					}
					groups.merge(v, 1, Integer::sum);
				}
				for (Map.Entry<String, Integer> g : groups.entrySet()) items.add(item(g.getKey(), g.getValue()));
				continue;
			}
			if (k.endsWith("[-]")) {
				// "k[-]": the list the record holds under k (e.g. an order's lines), else an empty one, never the records themselves
				Object lines = own(rows, k.substring(0, k.length() - 3));
				items.add(item(k.substring(0, k.length() - 3), lines == null ? new JSONArray() : lines));
				continue;
			}
			Object own = k.endsWith("[]") || k.endsWith("{}") ? own(rows, k.substring(0, k.length() - 2)) : null;
			if (own != null) {
				// The record carries this part itself, as posted with it (e.g. its detail lines).
				value = own;
			} else if (k.matches("\\w+=\\w+(:\\w+=[^/\\[]*)*/\\w+(\\?\\w+=\\w*)?\\[.*]")) {
				// "k=c/f[a=@;b=spec]": one record per value of collection c's field f among the records that match the
				// request, a that value, b a tally of the records holding it (spec as after "c:f=v", e.g. "#", ":g=w+h",
				// ".g" their first one's g), e.g. the claims by manufacturer; "k=c/f?p=v[...]" only when the posted p is v;
				// "c:g=w/f" only c's records whose g is w; "b=d:h=*+e" a tally of collection d, * standing for the value;
				// "r=>b" the records ranked by b, highest first, r the rank (e.g. the technicians by their wages)
				Matcher by = Pattern.compile("\\w+=(\\w+(?::\\w+=[^/\\[]*)*)/(\\w+)(?:\\?(\\w+)=(\\w*))?\\[(.*)]").matcher(k);
				by.matches();
				if (by.group(3) != null && !same(params.get(key(params, by.group(3))), by.group(4))) continue;
				Set<String> seen = new java.util.LinkedHashSet<>();
				for (Object r : (List<?>) tally(action, by.group(1) + "[]", params)) {
					String f = field((JSONObject) r, by.group(2));
					if (f != null && !isEmpty(((JSONObject) r).get(f))) seen.add(((JSONObject) r).get(f).toString());
				}
				List<JSONObject> groups = new ArrayList<>();
				for (String v : seen) {
					JSONObject g = new JSONObject(new LinkedHashMap<String, Object>());
					for (String f : by.group(5).split(";")) {
						String spec = f.substring(f.indexOf('=') + 1);
						if (!spec.startsWith(">")) g.put(f.substring(0, f.indexOf('=')), spec.equals("@") ? v : spec.matches("\\w+:.*") ? tally(action, spec.replace("=*", "=" + v), params)
								: tally(action, by.group(1) + ":" + by.group(2) + "=" + v + spec, params));
					}
					groups.add(g);
				}
				for (String f : by.group(5).split(";")) {
					if (!f.contains("=>")) continue;
					String figure = f.substring(f.indexOf("=>") + 2);
					groups.sort((a, b) -> number(b.get(figure)).compareTo(number(a.get(figure))));
					for (int i = 0; i < groups.size(); i++) groups.get(i).put(f.substring(0, f.indexOf('=')), i + 1);
				}
				value = groups;
			} else if (k.matches("\\w+=\\w+\\{\\w+=\\w+}")) {
				// "k=c{f=g}": one object mapping each record's f to its g (e.g. the warehouse kinds, key to label)
				String[] m = k.split("[={}]");
				Map<String, Object> map = new LinkedHashMap<>();
				for (JSONObject r : rows(m[1])) map.put(String.valueOf(r.get(field(r, m[2]))), r.get(field(r, m[3])));
				value = map;
			} else if (k.matches("\\w+=(\\[.*]|\\{.*})")) {
				// "k=[a=spec;b=spec]": one record of figures, each a tally as below (e.g. a report's totals); "k=[...][...]" several;
				// "k={a=spec;b=spec}": that one record itself (e.g. a quote's totals, read as an object)
				List<JSONObject> records = new ArrayList<>();
				for (String record : k.substring(k.indexOf('=') + 2, k.length() - 1).split("]\\[")) {
					JSONObject figures = new JSONObject(new LinkedHashMap<String, Object>());
					for (String f : record.split(";")) figures.put(f.substring(0, f.indexOf('=')), tally(action, f.substring(f.indexOf('=') + 1), params));
					records.add(figures);
				}
				value = k.endsWith("}") ? records.get(0) : records;
			} else if (k.contains("=")) {
				value = tally(action, k.substring(k.indexOf('=') + 1), params);
			} else if (k.endsWith("[]")) {
				value = open(action.collection, rows);
			} else if (k.endsWith("{}")) {
				value = rows.isEmpty() ? null : rows.get(0);
			} else if (k.endsWith("#") || k.matches("(?i)total|count|rcount|recordcount|totalcount|rowcount|num|\\w*Count")) {
				value = count;
			} else {
				String f = rows.isEmpty() ? null : field(rows.get(0), k);
				String p = key(params, k);
				value = f != null ? rows.get(0).get(f) : p != null ? params.get(p) : null;
			}
			if (value != null) items.add(item(k.replaceAll("=.*|(\\[]|\\{}|#)$", ""), value));
		}
		reply.put("Items", items);
		return reply;
	}

	/**
	 * A figure from the records of another collection that match the request (the shop's own):
	 * "collection#" their count, "collection+field" the sum of their field, "collection[]" the records;
	 * "collection:f=v#" (or +field, []) takes only those whose field f is v ("f=!v": holds another value, "f=!": any);
	 * "collection[a=f;b=g]" the records, each also carrying its field f as a and g as b.
	 */
	private Object tally(Actions action, String spec, Map<String, Object> params) {
		// "'text'": that text (e.g. a report line's name); "a&b": the records of list a, then those of list b (figures: their sum)
		if (spec.startsWith("'")) return spec.substring(1, spec.length() - 1);
		if (spec.contains("&") && spec.endsWith("]")) {
			List<Object> all = new ArrayList<>();
			for (String list : spec.split("&")) all.addAll((List<?>) tally(action, list, params));
			return all;
		}
		Matcher part = Pattern.compile("(.+)%(.+)").matcher(spec), first = Pattern.compile("(.+)\\.(\\w+)").matcher(spec);
		Matcher change = Pattern.compile("(.+)%-(.+)").matcher(spec);
		if (change.matches()) {
			// "a%-b": how much figure a is above figure b, in percent of b (below: negative), 0 when b is 0 (e.g. a year before's sales)
			BigDecimal a = new BigDecimal(tally(action, change.group(1), params).toString()), b = new BigDecimal(tally(action, change.group(2), params).toString());
			return b.signum() == 0 ? "0" : a.subtract(b).multiply(BigDecimal.valueOf(100)).divide(b, 2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		}
		if (part.matches()) {
			// "a%b": figure a as a whole percent of figure b, 0 when b is 0 (e.g. the quotes turned into repair orders)
			BigDecimal a = new BigDecimal(tally(action, part.group(1), params).toString()), b = new BigDecimal(tally(action, part.group(2), params).toString());
			return b.signum() == 0 ? "0" : a.multiply(BigDecimal.valueOf(100)).divide(b, 0, java.math.RoundingMode.HALF_UP).toPlainString();
		}
		if (spec.contains("&") && !spec.endsWith("]")) {
			// "a&b" of figures (binding closer than % and %-): figure a plus figure b (e.g. the quick sales taken by card and in cash)
			BigDecimal sum = BigDecimal.ZERO;
			// "a&-b": figure a less figure b (e.g. an order's lines less its discount)
			for (String figure : spec.split("&")) sum = figure.startsWith("-") ? sum.subtract(number(tally(action, figure.substring(1), params))) : sum.add(number(tally(action, figure, params)));
			return sum.stripTrailingZeros().toPlainString();
		}
		Matcher latest = Pattern.compile("(.+)\\.(\\w+)\\^(\\w+)").matcher(spec);
		if (latest.matches()) {
			// "c.g^d": the field g of the one of those records with the latest d (e.g. the newest message's title)
			JSONObject last = null;
			for (Object o : (List<?>) tally(action, latest.group(1) + "[]", params)) {
				Object d = ((JSONObject) o).get(field((JSONObject) o, latest.group(3)));
				if (!isEmpty(d) && (last == null || d.toString().compareTo(String.valueOf(last.get(field(last, latest.group(3))))) >= 0)) last = (JSONObject) o;
			}
			return last == null ? null : last.get(field(last, latest.group(2)));
		}
		if (first.matches()) {
			// "c...g": the field g of the first of those records (e.g. a group's name)
			List<?> rows = (List<?>) tally(action, first.group(1) + "[]", params);
			return rows.isEmpty() ? null : ((JSONObject) rows.get(0)).get(field((JSONObject) rows.get(0), first.group(2)));
		}
		Actions other = Actions.of(action.name);
		other.collection = spec.replaceAll("[#+\\[:].*$", "").toLowerCase();
		// the figure's own conditions ":f=v" take the place of the request's f (e.g. each tab's count of a list)
		Map<String, Object> scoped = new LinkedHashMap<>(params);
		for (Matcher c = Pattern.compile(":(\\w+)=").matcher(spec); c.find(); ) scoped.remove(key(scoped, c.group(1)));
		List<JSONObject> rows = open(other.collection, match(other, scoped, false));
		// "c:f=v...": only the records whose field f is v (e.g. the reservations among the repair orders; see keep)
		Matcher when = Pattern.compile(":(\\w+)=([^#+\\[:]*)").matcher(spec);
		while (when.find()) {
			String f = when.group(1), v = when.group(2);
			rows.removeIf(r -> !keep(r, f, v, params));
		}
		if (spec.endsWith("[]")) return rows;
		if (spec.endsWith("]")) return aliased(rows, spec.substring(spec.lastIndexOf('[') + 1, spec.length() - 1));
		if (spec.endsWith("#")) return rows.size();
		// "c#f": how many different values of f those records hold (e.g. the cars among a technician's lines)
		if (spec.matches(".*#\\w+")) return rows.stream().map(r -> String.valueOf(r.get(field(r, spec.substring(spec.indexOf('#') + 1))))).distinct().count();
		BigDecimal sum = BigDecimal.ZERO;
		// "+f*g": the sum of each record's f times its g (e.g. a stock line's quantity times its price)
		for (JSONObject row : rows) sum = sum.add(product(row, spec.substring(spec.indexOf('+') + 1)));
		return sum.stripTrailingZeros().toPlainString();
	}

	/** The record's figures named "f*g*..." multiplied; 0 when one is not a number. */
	private static BigDecimal product(JSONObject row, String names) {
		BigDecimal product = BigDecimal.ONE;
		for (String name : names.split("\\*")) {
			Object v = field(row, name) == null ? null : row.get(field(row, name));
			product = !isEmpty(v) && v.toString().trim().matches("-?\\d+(\\.\\d+)?") ? product.multiply(new BigDecimal(v.toString().trim())) : BigDecimal.ZERO;
		}
		return product;
	}

	/**
	 * Copies of the records, each also carrying its field f as a and g as b ("a=f;b=g"); "a=c.g@k:j": the field g of
	 * the first record of collection c whose j equals the record's k (e.g. a line's part in stock); "a=c:f#" the count of
	 * collection c's records (not cancelled) whose field f is the record's id; "a=c.g+@k:j": the g of every such record,
	 * joined by "," ("c:f=v.g...": only those whose f is v, e.g. an order's project names).
	 */
	private List<JSONObject> aliased(List<JSONObject> rows, String pairs) {
		List<JSONObject> copies = new ArrayList<>();
		for (JSONObject row : rows) {
			JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(row));
			for (String pair : pairs.split(";")) {
				Matcher join = Pattern.compile("(\\w+)(?::(\\w+)=(\\w+))?\\.(\\w+\\+?)@(\\w+):(\\w+)").matcher(pair.substring(pair.indexOf('=') + 1));
				Object joined = null;
				for (int i = 0; join.matches() && i < rows(join.group(1)).size() && field(row, join.group(5)) != null; i++) {
					JSONObject r = rows(join.group(1)).get(i);
					if (field(r, join.group(6)) != null && same(r.get(field(r, join.group(6))), row.get(field(row, join.group(5)))) && (join.group(2) == null || keep(r, join.group(2), join.group(3), row))) {
						Object g = r.get(field(r, join.group(4).replace("+", "")));
						put(copy, pair.substring(0, pair.indexOf('=')), joined = joined == null ? g : joined + "," + g);
						if (!join.group(4).endsWith("+")) break;
					}
				}
				// "c:f#": the count of collection c's records whose f is the record's id ("c:f+g": the sum of their g, added to
				// the record's own a, e.g. a customer's opening balance and his receivables; "...@k": whose f is the record's k)
				Matcher count = Pattern.compile("(\\w+):(\\w+)(?:#|\\+(\\w+))(?:@(\\w+))?").matcher(pair.substring(pair.indexOf('=') + 1));
				if (count.matches()) {
					List<JSONObject> of = new ArrayList<>();
					Object mine = row.get(count.group(4) == null ? "id" : field(row, count.group(4)));
					for (JSONObject r : rows(count.group(1))) {
						if (field(r, count.group(2)) != null && same(r.get(field(r, count.group(2))), mine) && !"1".equals(String.valueOf(r.get("iscancel")))) of.add(r);
					}
					BigDecimal sum = number(field(row, pair.substring(0, pair.indexOf('='))) == null ? null : row.get(field(row, pair.substring(0, pair.indexOf('=')))));
					for (JSONObject r : of) sum = sum.add(number(count.group(3) == null ? null : r.get(field(r, count.group(3)))));
					put(copy, pair.substring(0, pair.indexOf('=')), count.group(3) == null ? (Object) of.size() : sum.stripTrailingZeros().toPlainString());
				}
				// "a='text'": that text (e.g. the one piece a picked part category counts for)
				if (pair.matches("\\w+='.*'")) put(copy, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 2, pair.length() - 1));
				// "a=c:f^g": the latest g of collection c's records whose f is the record's id (e.g. a customer's last order's date)
				Matcher latest = Pattern.compile("(\\w+):(\\w+)\\^(\\w+)").matcher(pair.substring(pair.indexOf('=') + 1));
				String last = null;
				for (JSONObject r : latest.matches() ? rows(latest.group(1)) : new ArrayList<JSONObject>()) {
					Object v = field(r, latest.group(3)) == null ? null : r.get(field(r, latest.group(3)));
					if (field(r, latest.group(2)) == null || !same(r.get(field(r, latest.group(2))), row.get("id")) || "1".equals(String.valueOf(r.get("iscancel"))) || isEmpty(v)) continue;
					if (last == null || v.toString().compareTo(last) > 0) last = v.toString();
				}
				if (latest.matches()) put(copy, pair.substring(0, pair.indexOf('=')), last == null ? "" : last);
				// "a=f@days": the days from today to the date that the record holds in f (e.g. a reminder's days left, below 0 once
				// past; as the record's f is read, after the pairs before it); "a=f@ago": the days since
				Matcher days = Pattern.compile("(\\w+)@(days|ago)").matcher(pair.substring(pair.indexOf('=') + 1));
				String date = days.matches() && field(copy, days.group(1)) != null ? String.valueOf(copy.get(field(copy, days.group(1)))) : "";
				if (date.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
					long until = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(date.substring(0, 10)));
					put(copy, pair.substring(0, pair.indexOf('=')), days.group(2).equals("ago") ? -until : until);
				}
				String f = join.matches() || count.matches() || latest.matches() || days.matches() ? null : field(row, pair.substring(pair.indexOf('=') + 1));
				if (f != null) put(copy, pair.substring(0, pair.indexOf('=')), row.get(f));
			}
			copies.add(copy);
		}
		return copies;
	}

	/**
	 * Whether a record meets a condition on its field f (as after "c:f=" in a tally, "f:" in a get's sets): the value v;
	 * "!v" another value ("!": any; "!$p": not the posted p); "" none; "$p" the posted p (or one of its comma list, e.g. a task's technicians); "@today", "@week", "@month", "@year" a time of today,
	 * this week, month or year; "@a-b" a date a to b days ago ("@a-": a or more, e.g. a receivable's age); "@p~q" a date from the
	 * posted p to the posted q (days; an empty one leaves that side open, e.g. a report's period).
	 */
	private static boolean keep(JSONObject r, String f, String v, Map<String, Object> params) {
		if (v.startsWith("!$")) return !keep(r, f, v.substring(1), params);
		if (v.startsWith("!")) return other(r, f, v.substring(1));
		Object x = field(r, f) == null ? null : r.get(field(r, f));
		if (v.startsWith("$")) return x != null && Arrays.stream(x.toString().split(",")).anyMatch(e -> same(e, params.get(key(params, v.substring(1)))));
		if (v.isEmpty() || !v.startsWith("@")) return v.isEmpty() ? isEmpty(x) : x != null && same(x, v);
		java.time.LocalDate today = java.time.LocalDate.now();
		String d = String.valueOf(x).trim(), from = today.toString(), to = from;
		if (!d.matches("\\d{4}-\\d{2}-\\d{2}.*")) return false;
		Matcher age = Pattern.compile("@(\\d+)-(\\d*)").matcher(v), span = Pattern.compile("@(\\w+)~(\\w+)(?:-(\\d+)([ym]))?").matcher(v);
		if (age.matches()) {
			from = age.group(2).isEmpty() ? "" : today.minusDays(Long.parseLong(age.group(2))).toString();
			to = today.minusDays(Long.parseLong(age.group(1))).toString();
		} else if (span.matches()) {
			from = day(params.get(key(params, span.group(1))));
			to = day(params.get(key(params, span.group(2))));
			if (span.group(3) != null) {
				// "@p~q-1y", "@p~q-1m": the same period a year or a month before (a month's last day to the month before's)
				java.time.Period back = span.group(4).equals("y") ? java.time.Period.ofYears(Integer.parseInt(span.group(3))) : java.time.Period.ofMonths(Integer.parseInt(span.group(3)));
				from = from.isEmpty() ? from : java.time.LocalDate.parse(from).minus(back).toString();
				to = to.isEmpty() ? to : java.time.LocalDate.parse(to).plusDays(1).minus(back).minusDays(1).toString();
			}
		} else if (v.equals("@month-1")) {
			from = today.minusMonths(1).withDayOfMonth(1).toString();
			to = today.withDayOfMonth(1).minusDays(1).toString();
		} else if (!v.equals("@today")) {
			from = (v.equals("@week") ? today.with(java.time.DayOfWeek.MONDAY) : v.equals("@year") ? today.withDayOfYear(1) : today.withDayOfMonth(1)).toString();
		}
		return (from.isEmpty() || d.substring(0, 10).compareTo(from) >= 0) && (to.isEmpty() || d.substring(0, 10).compareTo(to) <= 0);
	}

	/** The day (yyyy-MM-dd) that a posted time begins with, its month and day with or without leading zeros ("2026-12-8"), "" for none. */
	private static String day(Object posted) {
		String d = isEmpty(posted) ? "" : posted.toString().trim().replaceAll("-(\\d)(?!\\d)", "-0$1");
		return d.substring(0, Math.min(10, d.length()));
	}

	/** Copies of the records without an account's password, which never leaves the server. */
	private static List<JSONObject> open(String collection, List<JSONObject> rows) {
		if (!collection.equals("account")) return rows;
		List<JSONObject> open = new ArrayList<>();
		for (JSONObject row : rows) {
			JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(row));
			copy.remove("password");
			copy.remove("pwd");
			open.add(copy);
		}
		return open;
	}

	/** Puts the value under the key, in place of the record's own spelling of it (one field, whatever its case). */
	private static void put(JSONObject row, String key, Object value) {
		if (field(row, key) != null) row.remove(field(row, key));
		row.put(key, value);
	}

	/** Whether the record's field f holds a value other than v (any value when v is ""; an empty list is none). */
	private static boolean other(JSONObject row, String f, String v) {
		Object x = field(row, f) == null ? null : row.get(field(row, f));
		return !isEmpty(x) && !x.toString().replaceAll("\\s", "").equals("[]") && !same(x, v);
	}

	/** Whether a list (or its JSON text) has the value as an element or in an element's field (e.g. a claim's auditors and a user id). */
	private static boolean holds(Object list, Object value) {
		try {
			list = list instanceof String && ((String) list).trim().startsWith("[") ? JSON.parseArray((String) list) : list;
		} catch (RuntimeException e) {
			return false;
		}
		if (!(list instanceof JSONArray)) return false;
		for (Object o : (JSONArray) list) {
			if (same(o, value) || o instanceof JSONObject && ((JSONObject) o).values().stream().anyMatch(v -> same(v, value))) return true;
		}
		return false;
	}

	/**
	 * A list or object that the first record holds under the key (or key+s, key+list): the
	 * parts posted with it, such as a bill's details sent as JSON text.
	 */
	private static Object own(List<JSONObject> rows, String key) {
		if (rows == null || rows.size() != 1) return null;
		for (String name : Arrays.asList(key, key + "s", key + "list")) {
			String f = field(rows.get(0), name);
			Object v = f == null ? null : rows.get(0).get(f);
			if (v instanceof String && ((String) v).trim().matches("(?s)^[\\[{].*")) {
				try {
					v = JSON.parse((String) v);
				} catch (RuntimeException e) {
					v = null;
				}
			}
			if (v instanceof JSONArray || v instanceof JSONObject) return v;
		}
		return null;
	}

	// ---- accounts ----

	private JSONObject account(Map<String, Object> params, String codeKey, String pwdKey) {
		Object code = params.get(codeKey), pwd = params.get(pwdKey);
		for (JSONObject a : rows("account")) {
			if (same(a.get("code"), code) || (!isEmpty(a.get("mobile")) && same(a.get("mobile"), code))) {
				return pwd != null && pwd.toString().equals(sentForm(a)) ? a : null;
			}
		}
		// staff that a shop added (UserAction.AddUser, "user"): by their account or phone, with the plain password they were
		// given, when let in (flag 是); signed in as themselves (userid their id) in their chain
		for (JSONObject u : rows("user")) {
			if (!same(u.get("code"), code) && (isEmpty(u.get("mobile")) || !same(u.get("mobile"), code))) continue;
			JSONObject a = new JSONObject(new LinkedHashMap<String, Object>(u));
			a.remove("pwd");
			a.put("password", String.valueOf(u.get("pwd")));
			a.put("userid", u.get("id"));
			a.put("chainid", isEmpty(u.get("tarchainid")) ? u.get("chainid") : u.get("tarchainid"));
			a.put("xpartscompanyid", u.get("xpartsid"));
			for (JSONObject owner : rows("account")) if (same(owner.get("rentid"), u.get("rentid"))) a.putIfAbsent("rentname", owner.get("rentname"));
			return same(u.get("flag"), "是") && pwd != null && pwd.toString().equals(sentForm(a)) ? a : null;
		}
		return null;
	}

	/** The account's password in the form the app sends it: StringUtil.encrypt of the plain one. */
	private static String sentForm(JSONObject account) {
		if (account.containsKey("pwd")) return account.getString("pwd");
		String plain = account.getString("password");
		try {
			Class<?> util = Class.forName("com.synetec.keepcarhelp.util.StringUtil", true, RecordStore.class.getClassLoader());
			return (String) util.getMethod("encrypt", String.class).invoke(null, plain);
		} catch (Throwable e) {
			return plain;
		}
	}

	/** Data-centre login (LoginCloudPurchaseNew, CheckLoginCloudPurchase, GetShardsInFo): code, pwd. */
	private Map<String, Object> login(Map<String, Object> params) {
		JSONObject a = account(params, "code", "pwd");
		if (a == null) return fail("用户名或密码错误");
		a.put("loginToken", Long.toHexString(random.nextLong()));
		Map<String, Object> reply = ok();
		List<Map<String, Object>> items = items(reply);
		items.add(item("userId", first(a, "userid", "id")));
		items.add(item("loginToken", a.get("loginToken")));
		items.add(item("loginUrl", base + "/Login/LoginAuth"));
		// a posted to_xpartsid (a company of the user's, chosen on 切换公司) logs into that company: its shop and chain, none
		// (0) for a company that has no shop yet
		Object to = params.get(key(params, "to_xpartsid"));
		JSONObject company = null;
		for (String c : isEmpty(to) || same(to, first(a, "xpartscompanyid")) ? new String[0] : new String[] {"mycompany", "companyinformation", "chain"}) {
			for (JSONObject r : rows(c)) if (company == null && same(first(r, "companyid", "xpartscompanyid"), to)) company = r;
		}
		items.add(item("userXpartsId", company != null ? to : first(a, "userXpartsId", "xpartscompanyid")));
		items.add(item("userRentId", company != null ? (isEmpty(first(company, "rentid")) ? 0 : first(company, "rentid")) : first(a, "userRentId", "rentid")));
		items.add(item("userChainId", company != null ? (isEmpty(first(company, "chainid", "chainkeyid")) ? 0 : first(company, "chainid", "chainkeyid")) : first(a, "userChainId", "chainid")));
		items.add(item("erpServiceUrl", base));
		items.add(item("webServiceUrl", base));
		items.add(item("mobile", first(a, "mobile", "code")));
		items.add(item("isERP", a.containsKey("isERP") ? a.get("isERP") : "1")); // a shop keeps its stock through ERP bills unless its account says 0
		JSONObject key = new JSONObject();
		key.put("id", first(a, "datecenterid", "userid", "id"));
		items.add(item("key", Arrays.asList(key)));
		items.add(item("Service", a.containsKey("Service") ? a.get("Service") : new JSONArray()));
		// userType 1: a user that a shop has taken in; an account without a shop is still waiting (0).
		items.add(item("userType", a.containsKey("userType") ? a.get("userType") : isEmpty(a.get("rentid")) ? 0 : 1));
		for (String f : Arrays.asList("vendorxpartsid", "vendorrentid", "vendorchainid", "vendorname", "vendoriserp", "update_tips_zxb")) {
			if (a.containsKey(f)) items.add(item(f, a.get(f)));
		}
		return reply;
	}

	/** ERP login (AccountAction.ZXBCheckLogin): userName, password, rentId, chainId; the user row in "table". */
	private Map<String, Object> checkLogin(Map<String, Object> params) {
		JSONObject a = account(params, "userName", "password");
		Object rentId = params.get("rentId");
		if (a == null) return fail("用户名或密码错误");
		if (!isEmpty(rentId) && !isEmpty(a.get("rentid")) && !same(rentId, a.get("rentid"))) return fail("该账号不属于此店铺");
		a.put("usertoken", Long.toHexString(random.nextLong()));
		JSONObject user = new JSONObject(new LinkedHashMap<String, Object>());
		user.put("userToken", a.get("usertoken"));
		user.put("userid", first(a, "userid", "id"));
		user.put("chainid", a.get("chainid"));
		user.put("rentid", a.get("rentid"));
		user.put("username", first(a, "username", "name", "code"));
		for (String f : Arrays.asList("xpartscompanyid", "chainname", "rentname", "series_type")) user.put(f, a.get(f));
		// the posted chainId (the shop of the company chosen on 切换公司) signs in to that chain of the account's shop
		for (JSONObject c : rows("chain")) {
			if (!same(c.get("chainkeyid"), params.get("chainId")) || !same(c.get("rentid"), a.get("rentid"))) continue;
			user.put("chainid", c.get("chainkeyid"));
			user.put("chainname", c.get("chainname"));
			user.put("xpartscompanyid", c.get("xpartscompanyid"));
		}
		Map<String, Object> reply = ok();
		items(reply).add(item("table", user));
		return reply;
	}

	/** GetUserToken, an ERP plain-form post: userName, password. */
	private Map<String, Object> token(Map<String, Object> params) {
		JSONObject a = account(params, "userName", "password");
		if (a == null) return fail("用户名或密码错误");
		a.put("usertoken", Long.toHexString(random.nextLong()));
		Map<String, Object> reply = ok();
		items(reply).add(item("token", a.get("usertoken")));
		return reply;
	}

	/**
	 * SendMobileVerifyCode: Phone. The SMS gateway's stand-in: a code of four digits (as the register screen's SMS
	 * reader takes it) is delivered where the user reads it, printed as "SMS to <phone>: <code>", and kept as that
	 * phone's last code.
	 */
	private Map<String, Object> sendCode(Map<String, Object> params) {
		String code = String.format("%04d", random.nextInt(10000)), phone = String.valueOf(params.get("Phone"));
		codes.put(phone, code);
		lastCode = code;
		System.out.println("SMS to " + phone + ": " + code);
		return ok();
	}

	/** True unless the posted code is the last one sent to the phone (a phone that was sent none passes no code). */
	private boolean codeWrong(Map<String, Object> params, String phoneKey, String codeKey) {
		String sent = codes.get(String.valueOf(params.get(phoneKey)));
		return sent == null || !sent.equals(String.valueOf(params.get(codeKey)));
	}

	/** UserCenterAction.RegisterAdminUserForMobile: phone, code, pwd; a new account without a shop. */
	private Map<String, Object> register(Map<String, Object> params) {
		Object phone = params.get("phone");
		if (isEmpty(phone)) return fail("手机号不能为空");
		if (codeWrong(params, "phone", "code")) return fail("验证码错误");
		for (JSONObject a : rows("account")) if (same(a.get("code"), phone)) return fail("该手机号已注册");
		JSONObject a = new JSONObject(new LinkedHashMap<String, Object>());
		a.put("code", phone);
		a.put("mobile", phone);
		a.put("password", String.valueOf(params.get("pwd")));
		for (String f : Arrays.asList("company_type", "registerentrance", "visitkort")) a.put(f, params.get(f));
		insert("account", "id", a);
		a.put("userid", a.get("id"));
		Map<String, Object> reply = ok();
		List<Map<String, Object>> items = items(reply);
		items.add(item("id", a.get("id")));
		items.add(item("companyid", 0));
		items.add(item("rentid", 0));
		items.add(item("chainid", 0));
		items.add(item("token", 0));
		return reply;
	}

	/** ResetNewPassword: mobile, password (plain, as SetPassActivity sends it), code. */
	private Map<String, Object> resetPassword(Map<String, Object> params) {
		for (JSONObject a : rows("account")) {
			if (same(a.get("code"), params.get("mobile")) || same(a.get("mobile"), params.get("mobile"))) {
				a.remove("pwd");
				a.put("password", String.valueOf(params.get("password")));
				Map<String, Object> reply = ok();
				reply.put("Message", "密码修改成功");
				return reply;
			}
		}
		return fail("该手机号未注册");
	}

	/**
	 * DataCoreAction.GetExperienceforapp: phone, code, linkname. A trial account (userType 1) in the
	 * first shop of the seed, one of its staff, ending TRIAL_DAYS from its creation; a phone asking again gets the same
	 * account and end, so a trial never grows longer, and is refused once that end has passed.
	 */
	private Map<String, Object> experience(Map<String, Object> params) {
		Object phone = params.get("phone");
		if (isEmpty(phone)) return fail("手机号不能为空");
		if (codeWrong(params, "phone", "code")) return fail("验证码错误");
		JSONObject trial = null, shop = null;
		for (JSONObject a : rows("account")) {
			if (same(a.get("experiencephone"), phone)) trial = a;
			if (shop == null && !isEmpty(a.get("rentid")) && !same(a.get("userType"), 1)) shop = a;
		}
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		if (trial != null && !isEmpty(trial.get("endTime")) && now.compareTo(trial.getString("endTime")) >= 0) {
			return fail("体验已于" + trial.get("endTime") + "到期");
		}
		if (trial == null) {
			trial = new JSONObject(new LinkedHashMap<String, Object>());
			trial.put("code", "ty" + phone);
			trial.put("password", String.format("%06d", random.nextInt(1000000)));
			trial.put("userType", 1);
			trial.put("experiencephone", phone);
			trial.put("username", params.get("linkname"));
			trial.put("posttypename", "技师"); // the trial user's post: a technician of the shop (below)
			for (String f : Arrays.asList("rentid", "chainid", "xpartscompanyid", "rentname", "chainname")) {
				if (shop != null && shop.containsKey(f)) trial.put(f, shop.get(f));
			}
			trial.put("endTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
					new java.util.Date(System.currentTimeMillis() + TRIAL_DAYS * 86400000L)));
			insert("account", "id", trial);
			trial.put("userid", trial.get("id"));
			// the trial user is a technician of that shop: one of its staff, whom work can be dispatched to
			JSONObject staff = new JSONObject(new LinkedHashMap<String, Object>());
			for (String f : Arrays.asList("userid", "username", "rentid", "chainid", "posttypename")) staff.put(f, trial.get(f));
			staff.put("mobile", phone);
			insert("user", "id", staff);
		}
		JSONObject account = new JSONObject(new LinkedHashMap<String, Object>());
		account.put("code", trial.get("code"));
		account.put("pwd", trial.get("password"));
		Map<String, Object> reply = ok();
		items(reply).add(item("table", Arrays.asList(account)));
		items(reply).add(item("endTime", trial.get("endTime")));
		return reply;
	}

	/**
	 * A product's pictures (ProductAction.AddProductImage, EditProductImage: productId, imgInfo, an
	 * array of {id, imgurl, imgtag, imgtagname} as JSON text; GetProductImagesByProdKey: productId,
	 * sent as it is or as the hex of its UTF-8 bytes). Each picture is a "productimage" record; the
	 * reply's first item holds the product's pictures (the app reads the whole body). A part given
	 * pictures shows the first as its default image.
	 */
	private Map<String, Object> images(Map<String, Object> params) {
		String posted = String.valueOf(params.get("productId")), product = posted;
		for (JSONObject r : rows("productimage")) {
			String id = r.getString("productid");
			if (id != null && posted.equals(hex(id))) product = id;
		}
		Object info = params.get("imgInfo");
		JSONArray added = isEmpty(info) ? new JSONArray() : JSON.parseArray(info.toString());
		for (int i = 0; i < added.size(); i++) {
			Object o = added.get(i);
			JSONObject picture = o instanceof JSONObject ? (JSONObject) o : JSON.parseObject(o.toString());
			JSONObject row = null;
			for (JSONObject r : rows("productimage")) if (!isEmpty(picture.get("id")) && same(r.get("id"), picture.get("id"))) row = r;
			if (row == null) row = insert("productimage", "id", new JSONObject(new LinkedHashMap<String, Object>()));
			for (String f : Arrays.asList("imgurl", "imgtag", "imgtagname")) row.put(f, picture.get(f));
			row.put("productid", product);
		}
		List<JSONObject> pictures = new ArrayList<>();
		for (JSONObject r : rows("productimage")) if (same(r.get("productid"), product)) pictures.add(r);
		// the part shows its first picture (its default image) in the lists and on its details
		for (JSONObject p : rows("product")) {
			if (added.size() > 0 && same(p.get("id"), product)) p.put("defaultimage", pictures.get(0).get("imgurl"));
		}
		Map<String, Object> reply = ok();
		items(reply).add(item("table", pictures));
		return reply;
	}

	/**
	 * ProductsAction.ProFitcarsAdd: the car models posted as comma lists (caridsone, caridstwo, caridsthree; "-1" is the
	 * 通用 tick, not a model) now fit the product prodid: one record each {prodid, carid, carname}, the name from "carmodel".
	 */
	private Map<String, Object> fitCars(Actions action, Map<String, Object> params) {
		List<JSONObject> added = new ArrayList<>();
		for (String list : Arrays.asList("caridsone", "caridstwo", "caridsthree")) {
			String k = key(params, list);
			for (String carid : k == null ? new String[0] : String.valueOf(params.get(k)).split(",")) {
				if (carid.trim().isEmpty() || carid.trim().equals("-1")) continue;
				JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
				if (key(params, "rentid") != null) row.put("rentid", params.get(key(params, "rentid")));
				row.put("prodid", params.get(key(params, "prodid")));
				row.put("carid", carid.trim());
				for (JSONObject car : rows("carmodel")) if (same(car.get("id"), carid.trim())) row.put("carname", car.get("name"));
				added.add(insert(action.collection, action.idField, row));
			}
		}
		return reply(action, added, added.size(), params);
	}

	/**
	 * UserRoleAction.GetOtherChainRole: the roles that the stored records (roledata {"chainid":"roleid,roleid"}) give the
	 * posted staff member (the action's id field, taruserid), one row {chainid, roleid} each, under the action's first reply key.
	 */
	private Map<String, Object> roles(Actions action, Map<String, Object> params) {
		List<JSONObject> rows = new ArrayList<>();
		String who = key(params, action.idField);
		// no staff member named (a new one): no roles
		for (JSONObject saved : who == null || isEmpty(params.get(who)) ? new ArrayList<JSONObject>() : match(action, params, false)) {
			JSONObject chains = isEmpty(saved.get("roledata")) ? new JSONObject() : JSON.parseObject(saved.get("roledata").toString());
			for (String chain : chains.keySet()) {
				for (String role : String.valueOf(chains.get(chain)).split(",")) {
					if (role.trim().isEmpty()) continue;
					JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
					row.put("chainid", chain);
					row.put("roleid", role.trim());
					rows.add(row);
				}
			}
		}
		Map<String, Object> reply = ok();
		items(reply).add(item(action.keys.get(0).replaceAll("\\[]$", ""), rows));
		return reply;
	}

	/**
	 * ChainAction.GetUserChains: the chains that the signed-in user may switch to, as the row's reply keys pick them (its 启用
	 * ones): all of the shop's to its own account; to a staff member (the posted userid a "user" record's id, see account)
	 * only his 所属连锁, the chain he was added to (else the one he signed in to).
	 */
	private Map<String, Object> userChains(Actions action, Map<String, Object> params, JSONObject pager) {
		for (JSONObject u : rows("user")) {
			if (!same(u.get("id"), params.get(key(params, "userid")))) continue;
			Object own = isEmpty(u.get("tarchainid")) ? u.get("chainid") : u.get("tarchainid");
			params.put("chainkeyid", isEmpty(own) ? params.get(key(params, "chainid")) : own);
		}
		return get(action, params, pager);
	}

	/**
	 * SerRepair.AddCloseOrderTime: the reservation times refids (a comma list of "ordertime" ids) are
	 * closed on the day specialdate: one record each, its times on that day ("yyyy-MM-dd HH:mm").
	 */
	private Map<String, Object> closeTimes(Actions action, Map<String, Object> params) {
		String day = String.valueOf(params.remove(key(params, "specialdate")));
		List<JSONObject> added = new ArrayList<>();
		for (String refid : String.valueOf(params.remove(key(params, "refids"))).split(",")) {
			for (JSONObject slot : new ArrayList<>(rows("ordertime"))) {
				if (!same(slot.get("id"), refid.trim())) continue;
				JSONObject row = new JSONObject(new LinkedHashMap<String, Object>(params));
				row.put("refid", slot.get("id"));
				row.put("starttime", day + " " + slot.get("starttime"));
				row.put("endtime", day + " " + slot.get("endtime"));
				added.add(insert(action.collection, action.idField, row));
			}
		}
		return reply(action, added, added.size(), params);
	}

	private static String hex(String text) {
		StringBuilder b = new StringBuilder();
		for (byte c : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) b.append(String.format("%02x", c & 0xff));
		return b.toString();
	}

	/**
	 * CustomerAction.ImportCustomersForMobile: importjson, an array of phone contacts {id, name, mobile,
	 * remark, linkname}; flag 0 makes each a repair customer ("sercustomer", a person: appcustype 1, the
	 * number as tel and as its main contact's, a "linkman" record), any other flag a trading customer ("customer"), each
	 * created now (createdate). The phone's contact id is not kept.
	 */
	private Map<String, Object> importRows(Map<String, Object> params) {
		JSONArray contacts = JSON.parseArray(String.valueOf(params.get("importjson")));
		boolean repair = "0".equals(String.valueOf(params.get("flag")));
		for (int i = 0; contacts != null && i < contacts.size(); i++) {
			JSONObject row = new JSONObject(new LinkedHashMap<String, Object>(params));
			row.remove("importjson");
			row.remove("flag");
			row.putAll(contacts.getJSONObject(i));
			row.remove("id");
			row.put("createdate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			if (repair) {
				row.put("appcustype", "1");
				row.put("customertypeid", "0");
				row.put("source", "0");
				row.put("tel", row.get("mobile"));
				row.put("mobileno", row.get("mobile"));
			}
			insert(repair ? "sercustomer" : "customer", "id", row);
			if (repair) {
				// its main contact, as an added customer's
				JSONObject main = insert("linkman", "id", new JSONObject(new LinkedHashMap<String, Object>()));
				main.put("customerid", row.get("id"));
				main.put("linkname", isEmpty(row.get("linkname")) ? row.get("name") : row.get("linkname"));
				main.put("mobileno", row.get("mobile"));
				main.put("ismain", "1");
				row.put("linkid", main.get("id"));
				row.put("linkname", main.get("linkname"));
			}
		}
		Map<String, Object> reply = ok();
		reply.put("Message", "导入成功");
		return reply;
	}

	/**
	 * Verb "spend": each customer's visits worked out from the repair orders (the collection) that
	 * match the request: the last one's date (dates; daygap the days since), repairnum, the sum paid
	 * (receiveamt, from each order's amt) and its average (repairprice). Posted begin/endt bound the
	 * orders' dates; posted days keeps the customers away at least that long. An order without a date
	 * was opened today (by this run).
	 */
	private Map<String, Object> spend(Actions action, Map<String, Object> params, JSONObject pager) {
		Map<String, Object> filters = new LinkedHashMap<>(params);
		Object begin = filters.remove(key(filters, "begin")), end = filters.remove(key(filters, "endt")), days = filters.remove(key(filters, "days"));
		java.time.LocalDate today = java.time.LocalDate.now();
		Map<String, JSONObject> customers = new LinkedHashMap<>();
		for (JSONObject repair : match(action, filters, false)) {
			Object d = first(repair, "entrydate", "dates");
			String date = d == null ? today.toString() : d.toString().substring(0, Math.min(10, d.toString().length()));
			if (!isEmpty(begin) && date.compareTo(day(begin)) < 0 || !isEmpty(end) && date.compareTo(day(end)) > 0) continue;
			Object id = first(repair, "customerid"), name = first(repair, "customername", "custname");
			for (JSONObject c : rows("sercustomer")) if (name == null && id != null && same(c.get("id"), id)) name = c.get("name");
			JSONObject c = customers.computeIfAbsent(String.valueOf(id == null ? name : id), k -> new JSONObject(new LinkedHashMap<String, Object>()));
			Object amt = first(repair, "amt", "receiveamt");
			BigDecimal paid = new BigDecimal(String.valueOf(c.getOrDefault("receiveamt", "0"))).add(amt != null && amt.toString().trim().matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(amt.toString().trim()) : BigDecimal.ZERO);
			int count = c.getIntValue("repairnum") + 1;
			c.put("customerid", id);
			c.put("custname", name);
			c.put("customername", name);
			if (!c.containsKey("dates") || date.compareTo(c.getString("dates")) >= 0) {
				c.put("dates", date);
				c.put("platenumber", first(repair, "platenumber"));
			}
			c.put("repairnum", count);
			c.put("receiveamt", paid.stripTrailingZeros().toPlainString());
			c.put("repairprice", paid.divide(BigDecimal.valueOf(count), 2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : customers.values()) {
			long gap = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(c.getString("dates")), today);
			c.put("daygap", gap);
			if (isEmpty(days) || gap >= Long.parseLong(days.toString().trim())) rows.add(c);
		}
		return page(action, rows, params, pager);
	}

	/**
	 * Verb "statement": a supplier's statement of account (the posted supplierId). Its bills are the audited
	 * warehouse-in bills that name it (supplierid; payable: amt their lines' qty times price, nothing paid on them), its
	 * audited out bills (returns to it: payable, amt less than 0) and
	 * the expense vouchers that name it (customerid, direction -1; payment: paid in full), each with the supplier's
	 * settlement method (paymentname), dated from the posted
	 * beginDate to endDate. "table": those of the posted type (payable, payment; empty: both) whose number or date
	 * holds the posted searchKey; "dtTotal": tlamt the payable amount, paidamt the amount paid; totalBill, totalPayAble,
	 * totalPayment: how many bills, payable bills and payments.
	 */
	private Map<String, Object> statement(Actions action, Map<String, Object> params, JSONObject pager) {
		Object type = params.get(key(params, "type")), search = params.get(key(params, "searchKey"));
		List<JSONObject> bills = bills(params.get(key(params, "supplierId")));
		String begin = day(params.get(key(params, "beginDate"))), end = day(params.get(key(params, "endDate")));
		BigDecimal due = BigDecimal.ZERO, paid = BigDecimal.ZERO;
		int payable = 0, dated = 0;
		List<JSONObject> shown = new ArrayList<>();
		for (JSONObject b : bills) {
			String d = b.getString("dates");
			if (d.length() >= 10 && (begin.length() >= 10 && d.substring(0, 10).compareTo(begin.substring(0, 10)) < 0 || end.length() >= 10 && d.substring(0, 10).compareTo(end.substring(0, 10)) > 0)) continue;
			dated++;
			if (b.getString("type").equals("payable")) payable++;
			due = due.add(b.getString("type").equals("payable") ? number(b.get("amt")) : BigDecimal.ZERO);
			paid = paid.add(number(b.get("paidamt")));
			if ((isEmpty(type) || same(b.get("type"), type)) && (isEmpty(search) || (b.getString("billcode") + " " + d).contains(search.toString().trim()))) shown.add(b);
		}
		Map<String, Object> reply = page(action, shown, params, pager);
		JSONObject total = new JSONObject(new LinkedHashMap<String, Object>());
		total.put("tlamt", due.stripTrailingZeros().toPlainString());
		total.put("paidamt", paid.stripTrailingZeros().toPlainString());
		items(reply).add(item("dtTotal", Arrays.asList(total)));
		items(reply).add(item("totalBill", dated));
		items(reply).add(item("totalPayAble", payable));
		items(reply).add(item("totalPayment", dated - payable));
		return reply;
	}

	/** A supplier's bills, as its statement lists them (see statement). */
	private List<JSONObject> bills(Object supplier) {
		List<JSONObject> bills = new ArrayList<>();
		for (JSONObject b : rows("serstkotherinout")) {
			if (isEmpty(supplier) || !same(first(b, "supplierid"), supplier) || !String.valueOf(first(b, "falgid")).matches("-?1") || isEmpty(b.get("stocked"))) continue;
			BigDecimal amt = BigDecimal.ZERO;
			for (JSONObject l : b.getJSONArray("detaillist").toJavaList(JSONObject.class)) amt = amt.add(number(l.get("qty")).multiply(number(l.get("price"))));
			// an out bill (falgid -1) returns goods to the supplier: a payable bill that takes its amount off what is owed
			bills.add(bill("payable", first(b, "docno"), first(b, "whstate") + "单", first(b, "createrdate"), same(first(b, "falgid"), 1) ? amt : amt.negate(), BigDecimal.ZERO, first(b, "creatername")));
		}
		for (JSONObject v : rows("cwvoucher")) {
			if (isEmpty(supplier) || !same(first(v, "customerid"), supplier) || !same(first(v, "direction"), -1)) continue;
			bills.add(bill("payment", first(v, "id"), first(v, "subjectname"), first(v, "dates"), number(first(v, "amt")), number(first(v, "amt")), first(v, "username")));
		}
		// each settled by the supplier's settlement method (paymentname)
		for (JSONObject c : rows("customer")) {
			if (!same(first(c, "id"), supplier) || isEmpty(first(c, "payname"))) continue;
			for (JSONObject b : bills) b.put("paymentname", first(c, "payname"));
		}
		return bills;
	}

	/**
	 * Verb "owed": a get whose records each carry vbalanceamt, what the shop owes it: its bills less what it was paid (see statement),
	 * salenums how many bills it owes on (purchases), returnnums how many audited out bills (returns) name it.
	 */
	private Map<String, Object> owed(Actions action, Map<String, Object> params, JSONObject pager) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : meeting(action, params)) {
			BigDecimal owed = BigDecimal.ZERO;
			List<JSONObject> bills = bills(first(r, "id"));
			for (JSONObject b : bills) owed = owed.add(b.getString("type").equals("payable") ? number(b.get("amt")) : BigDecimal.ZERO).subtract(number(b.get("paidamt")));
			int returns = 0, bought = 0;
			for (JSONObject b : bills) if (b.getString("type").equals("payable") && number(b.get("amt")).signum() > 0) bought++;
			for (JSONObject b : rows("serstkotherinout")) if (same(first(b, "supplierid"), first(r, "id")) && same(first(b, "falgid"), -1) && !isEmpty(b.get("stocked"))) returns++;
			JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(r));
			copy.put("salenums", bought);
			copy.put("returnnums", returns);
			copy.put("vbalanceamt", owed.stripTrailingZeros().toPlainString());
			rows.add(copy);
		}
		return page(action, rows, params, pager);
	}

	/**
	 * Verb "workers": a get whose records (staff) each carry cn, how many project lines dispatched to them are not finished
	 * (type 1, state 0, their userid among the line's workerids), and platenumber, those lines' cars joined by ",".
	 */
	private Map<String, Object> workers(Actions action, Map<String, Object> params, JSONObject pager) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : meeting(action, params)) {
			int tasks = 0;
			Set<String> cars = new java.util.LinkedHashSet<>();
			for (JSONObject l : rows("serrepairdetail")) {
				Object who = first(r, "userid");
				if (!same(first(l, "type"), 1) || !same(first(l, "state"), 0) || who == null || Arrays.stream(String.valueOf(first(l, "workerids")).split(",")).noneMatch(w -> same(w, who))) continue;
				tasks++;
				if (!isEmpty(first(l, "platenumber"))) cars.add(first(l, "platenumber").toString());
			}
			JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(r));
			copy.put("cn", tasks);
			copy.put("platenumber", String.join(",", cars));
			rows.add(copy);
		}
		return page(action, rows, params, pager);
	}

	/**
	 * Verb "slots": a get of the reservation times, each with state 2 (预约已满) once the repair orders booked on the posted
	 * specialdate for it (ordertime that day, orderperiod "start--end", not cancelled) reach its maxcount (above 0).
	 */
	private Map<String, Object> slots(Actions action, Map<String, Object> params, JSONObject pager) {
		Object day = params.get(key(params, "specialdate"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : meeting(action, params)) {
			int booked = 0;
			for (JSONObject o : isEmpty(day) ? new ArrayList<JSONObject>() : rows("serrepair")) {
				if (same(o.get("iscancel"), 1) || same(o.get("state"), -4) || !day(o.get("ordertime")).equals(day(day))) continue;
				if (same(o.get("orderperiod"), r.get("starttime") + "--" + r.get("endtime"))) booked++;
			}
			JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(r));
			if (!same(r.get("state"), 1) && number(r.get("maxcount")).signum() > 0 && booked >= number(r.get("maxcount")).intValue()) copy.put("state", "2");
			rows.add(copy);
		}
		return page(action, rows, params, pager);
	}

	/**
	 * Verb "carmodels": the EPC's car models (the collection): with a posted keyword those of any level whose name holds it,
	 * else the children of the posted parentid. Each has its group in the picker (view_group), unless it holds one: a brand
	 * or a keyword's find its name's initial (by pinyin), a model its year ("2019款"), else its parent's name.
	 */
	private Map<String, Object> carModels(Actions action, Map<String, Object> params, JSONObject pager) {
		Map<String, Object> filters = new LinkedHashMap<>(params);
		Object word = filters.remove(key(filters, "keyword"));
		if (!isEmpty(word)) filters.remove(key(filters, "parentid"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : match(action, filters, false)) {
			String name = String.valueOf(r.get("name"));
			if (!isEmpty(word) && !name.toLowerCase().contains(word.toString().trim().toLowerCase())) continue;
			JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(r)), parent = null;
			for (JSONObject p : rows(action.collection)) if (same(p.get("id"), r.get("parentid"))) parent = p;
			Matcher year = Pattern.compile("\\d{4}款").matcher(name);
			String[] pinyin = name.isEmpty() ? null : net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
			String initial = pinyin != null && pinyin.length > 0 ? pinyin[0].substring(0, 1) : name.isEmpty() ? "#" : name.substring(0, 1);
			if (isEmpty(r.get("view_group"))) copy.put("view_group", parent == null || !isEmpty(word) ? initial.toUpperCase() : year.find() ? year.group() : parent.get("name"));
			rows.add(copy);
		}
		return page(action, rows, params, pager);
	}

	/** One bill of a statement: its kind (payable, payment) and the fields the statement's rows show, each as text. */
	private static JSONObject bill(String type, Object code, Object name, Object dates, BigDecimal amt, BigDecimal paid, Object creater) {
		JSONObject bill = new JSONObject(new LinkedHashMap<String, Object>());
		bill.put("type", type);
		bill.put("billcode", isEmpty(code) ? "" : code.toString());
		bill.put("name", isEmpty(name) ? "" : name.toString());
		bill.put("dates", isEmpty(dates) ? "" : dates.toString());
		bill.put("amt", amt.stripTrailingZeros().toPlainString());
		bill.put("paidamt", paid.stripTrailingZeros().toPlainString());
		bill.put("paymentname", "");
		bill.put("creatername", isEmpty(creater) ? "" : creater.toString());
		return bill;
	}

	/** How long a trial account lasts. */
	static final int TRIAL_DAYS = 7;

	// ---- uploads ----

	/** Keeps each uploaded file; "table" holds their addresses, comma separated. */
	synchronized Map<String, Object> upload(List<Object[]> parts) {
		StringBuilder urls = new StringBuilder();
		JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
		for (Object[] part : parts) {
			if (part[1] == null) {
				row.put((String) part[0], new String((byte[]) part[2], java.nio.charset.StandardCharsets.UTF_8));
				continue;
			}
			files.add((byte[]) part[2]);
			if (urls.length() > 0) urls.append(',');
			urls.append(base).append("/upload/").append(files.size() - 1).append('/').append(part[1]);
		}
		row.put("url", urls.toString());
		insert("upload", "id", row);
		Map<String, Object> reply = ok();
		reply.put("table", urls.toString());
		items(reply).add(item("table", urls.toString()));
		return reply;
	}

	/** Verb "app": the app's update records (get), each offering its download (appDownUrl) at this server's own address (see download). */
	private Map<String, Object> app(Actions action, Map<String, Object> params) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : meeting(action, params)) {
			JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(r));
			String url = String.valueOf(first(r, "appDownUrl"));
			copy.put("appDownUrl", base + "/download/" + url.substring(url.lastIndexOf('/') + 1));
			rows.add(copy);
		}
		return reply(action, rows, rows.size(), params);
	}

	/** The file served at /download/name: a package (zip) of the update whose address ends in name, its version and notes; null for none. */
	synchronized byte[] download(String name) {
		for (JSONObject r : rows("app")) {
			if (!String.valueOf(first(r, "appDownUrl")).endsWith("/" + name)) continue;
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
				zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
				zip.write((first(r, "appVersion") + "\n" + first(r, "appUpdateInfo")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
			} catch (java.io.IOException e) {
				return null;
			}
			return out.toByteArray();
		}
		return null;
	}

	synchronized byte[] file(String path) {
		try {
			return files.get(Integer.parseInt(path.substring(0, path.indexOf('/') < 0 ? path.length() : path.indexOf('/'))));
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ---- helpers ----

	private static Map<String, Object> ok() {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("State", 1);
		reply.put("Message", "");
		reply.put("Items", new ArrayList<Map<String, Object>>());
		return reply;
	}

	private static Map<String, Object> fail(String message) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("State", 0);
		reply.put("Message", message);
		return reply;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> items(Map<String, Object> reply) {
		return (List<Map<String, Object>>) reply.get("Items");
	}

	private static Map<String, Object> item(String key, Object value) {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("Key", key);
		item.put("Value", value);
		return item;
	}

	private static Object first(JSONObject row, String... fields) {
		for (String f : fields) {
			String k = field(row, f);
			if (k != null && !isEmpty(row.get(k))) return row.get(k);
		}
		return null;
	}

	/** The record's own spelling of a field name, matched without case; null when it has none. */
	static String field(Map<String, Object> row, String name) {
		if (row.containsKey(name)) return name;
		for (String k : row.keySet()) if (k.equalsIgnoreCase(name)) return k;
		return null;
	}

	private static String key(Map<String, Object> params, String name) {
		return field(params, name);
	}

	static boolean isEmpty(Object v) {
		return v == null || v.toString().trim().isEmpty();
	}

	/** Equal as text, or as numbers ("1" and 1.0), ignoring case. */
	static boolean same(Object a, Object b) {
		if (a == null || b == null) return a == b;
		String x = a.toString().trim(), y = b.toString().trim();
		if (x.equalsIgnoreCase(y)) return true;
		try {
			return new BigDecimal(x).compareTo(new BigDecimal(y)) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
