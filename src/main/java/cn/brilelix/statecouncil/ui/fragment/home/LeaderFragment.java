/*
 * Shows leaders in groups by type, and a SegmentControl switches which type's group the adapter
 * shows. On setup it restores the groups from leaderServer. There the first stored Leader is a
 * header whose name holds the comma-joined type titles, and each later Leader carries its type
 * index in typeId. loadData fetches from url off the main thread and hands the response to
 * parseLeaders on the UI thread, which rebuilds the titles and groups. Each refreshView writes
 * everything back to storage, updates the segment control and copies the current group into
 * leaders, the list the adapter shows.
 */
package cn.brilelix.statecouncil.ui.fragment.home;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Leader;
import cn.brilelix.statecouncil.data.server.LeaderServer;
import cn.brilelix.statecouncil.net.util.NetHelper;
import cn.brilelix.statecouncil.ui.activity.home.LeaderInfoActivity_;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;
import cn.brilelix.statecouncil.ui.adapter.home.LeaderFragmentAdapter;
import cn.brilelix.statecouncil.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.statecouncil.ui.view.segment.SegmentControl;
import cn.brilelix.statecouncil.util.Loger;
import cn.brilelix.statecouncil.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sunhua.administrator.switchtheme.ThemeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_leader)
public class LeaderFragment extends BaseRecycleFragment {
    @FragmentArg
    String url;

    @ViewById
    SegmentControl segmentControl;

    /**
     * This is the adapter's own list, so it is cleared and refilled in place rather than replaced.
     */
    List<Leader> leaders = new MSaveList<>();
    /**
     * Index j holds the leaders whose type title is leaderTypes index j.
     */
    List<List<Leader>> leadersByType = new MSaveList<>();
    List<String> leaderTypes = new MSaveList<>();

    private LeaderServer leaderServer;

    @AfterViews
    void setup() {
        setNoMoreFooter();
        leaderServer = new LeaderServer();
        // Runs before stored titles are added, so it sees leaderTypes as it stands; refreshView
        // sets visibility again after the restore.
        initSegmentControl();
        Loger.d(leaderServer.queryLeadersFromRealm());
        List<Leader> data = leaderServer.queryLeadersFromRealm();
        if (!data.isEmpty()) {
            // The first stored entry is the header; for example, a name of "A,B" gives the types
            // [A, B] and two empty groups.
            leaderTypes.addAll(Arrays.asList(data.get(0).getName().split(",")));
            int count = leaderTypes.size();
            for (int j = 0; j < count; j++) {
                leadersByType.add(new ArrayList<Leader>());
            }
            // Starts at 1 to skip the header; each leader goes to the group matching its typeId,
            // and a typeId outside 0 to count-1 is dropped.
            for (int i = 1; i < data.size(); i++) {
                for (int j = 0; j < count; j++) {
                    if (data.get(i).getTypeId() == j) {
                        leadersByType.get(j).add(data.get(i));
                    }
                }
            }
            refreshView();
        }
    }

    private void initSegmentControl() {
        // The control is hidden for zero or one type; a click replaces leaders with the chosen
        // type's group.
        if (leaderTypes.size() <= 1) {
            segmentControl.setVisibility(View.GONE);
        } else {
            segmentControl.setVisibility(View.VISIBLE);
            segmentControl.setText(leaderTypes.toArray(new String[leaderTypes.size()]));
        }
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                leaders.clear();
                leaders.addAll(leadersByType.get(index));
                refreshView();
            }
        });

        segmentControl.setSelectedBackgroundColors(ContextCompat.getColor(getContext(), ThemeHelper.getCurrentThemeColor(getContext())));
    }

    @Override
    protected void refreshView() {
        // Storage is rewritten on every refresh, before the view changes.
        saveToRealm();
        if (leaderTypes.size() <= 1) {
            if (segmentControl != null) {
                segmentControl.setVisibility(View.GONE);
            }
        } else {
            if (segmentControl != null) {
                segmentControl.setVisibility(View.VISIBLE);
                segmentControl.setText(leaderTypes.toArray(new String[leaderTypes.size()]));
            }
        }
        // Leaders are copied only when the current type's group is non-empty; otherwise leaders
        // keeps what it held.
        if (!leadersByType.isEmpty() && segmentControl != null && !leadersByType.get(segmentControl.getCurrentIndex()).isEmpty()) {
            leaders.clear();
            leaders.addAll(leadersByType.get(segmentControl.getCurrentIndex()));
        }
        super.refreshView();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new LeaderFragmentAdapter(getActivity(), leaders);
    }

    @Override
    @Background
    protected void loadData() {
        String serverData = NetHelper.getNoField(url, App.mRetrofit);
        // An empty response shows the error state only when nothing was restored; otherwise the
        // cached groups stay on screen.
        if (TextUtils.isEmpty(serverData)) {
            if (leadersByType.size() == 0)
                loadError();
        } else {
            parseLeaders(serverData);
            refreshView();
        }
    }

    /**
     * Deletes all stored leaders and writes the header first, with leaderInfoId 0 and the titles
     * joined with their trailing comma removed; for example, [A, B] becomes "A,B". It then writes
     * every leader, setting each one's typeId in place to its group index.
     */
    private void saveToRealm() {
        leaderServer.deleLeadersFromRealm();
        List<Leader> realmLeaders = new ArrayList<>();
        Leader title = new Leader();
        StringBuilder titleString = new StringBuilder();
        for (String s : leaderTypes) {
            titleString.append(s);
            titleString.append(",");
        }
        if (titleString.length() > 0)
            titleString.deleteCharAt(titleString.length() - 1);
        title.setLeaderInfoId(0);
        title.setName(titleString.toString());

        realmLeaders.add(0, title);

        Loger.d(leaderTypes.size());
        // Expects leadersByType to hold at least one list per type title.
        for (int i = 0; i < leaderTypes.size(); i++) {
            for (Leader leader : leadersByType.get(i)) {
                leader.setTypeId(i);
                realmLeaders.add(leader);
            }
        }
        Loger.d(realmLeaders);
        leaderServer.addLeadersToRealms(realmLeaders);
        realmLeaders.clear();
        Loger.d("after save to realm");
        Loger.d(leaderServer.queryLeadersFromRealm());
    }

    @UiThread
    void parseLeaders(String serverData) {
        try {
            JSONObject jsonObject = new JSONObject(serverData);
            // Here status 0, or a missing status, which reads as 0, shows desc as a toast and
            // leaves the lists untouched.
            if ("0".equals(jsonObject.optInt("status") + "")) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            } else {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Both lists are cleared before rebuilding, so types the server no longer sends
                // are dropped.
                leaderTypes.clear();
                leadersByType.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (json != null) {
                        if (json.optString("title") != null) {
                            // A missing title is read as an empty string and still added, which
                            // keeps titles aligned with entries.
                            leaderTypes.add(json.optString("title"));
                        }
                        // One list is added per entry, even without leaders, so leadersByType
                        // index i matches entry i and type title i.
                        leadersByType.add(new ArrayList<Leader>());
                        // A JSON null reads as the text "null" through optString and is skipped,
                        // leaving that type's group empty.
                        if (json.optString("leaderInfos") != null && !"null".equals(json.optString("leaderInfos"))) {
                            String leadersInfos = json.optString("leaderInfos");
                            if (leadersInfos != null) {
                                Gson gson = new Gson();
                                // Gson reads the array text into Leader objects, which are
                                // appended to group i.
                                List<Leader> typeLeaders = gson.fromJson(leadersInfos, new TypeToken<List<Leader>>() {
                                }.getType());
                                leadersByType.get(i).addAll(typeLeaders);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the first error, so the lists stay as rebuilt up to that entry.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        // Opens the detail screen titled with the leader's name and passes its leaderInfoId.
        Leader leader = (Leader) item;
        Map<String, Object> params = new HashMap<>();
        params.put("title", leader.getName());
        params.put("leaderId", leader.getLeaderInfoId());
        openActivity(LeaderInfoActivity_.class, getActivity(), params);
    }

    @Override
    public void onDestroy() {
        // Closes leaderServer's realm before the fragment is torn down.
        leaderServer.closeRealm();
        super.onDestroy();
    }
}
