/*
 * Bottom popup that lets the user pick one of four radio options for a team, with the team looked
 * up by id. Inflating the layout triggers initView, which finds the views, starts an asynchronous
 * team query and wires the radio group and the title bar. The query callback fills the creator and
 * two values read from the team's server extension JSON. The radio listener keeps the chosen
 * option's text and a selection count in shared fields, which the title bar's right button reads
 * through getSelectText.
 */
package com.dalmetro.kampong.popup;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalmetro.kampong.R;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.opsrc.bar.OnTitleBarListener;
import com.core.opsrc.bar.TitleBarCustom;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 修改班号
 */
public class PopupPregnancyJobChanges extends BottomPopupView {

    private Context mContext;
    private TitleBarCustom mTitleModifySchool;
    /**
     * Starts as an empty string so getSelectText can trim it before any option is chosen.
     */
    private String mSelectData = "";
    private String creator;
    private String mTeamId;
    private RadioGroup mRgSelectPregnancyData;
    private RadioButton mRgSelectPregnancyDataA;
    private String mGroupTypeEx;
    private String mClassType;
    private RadioButton mRgSelectPregnancyDataB;
    private RadioButton mRgSelectPregnancyDataC;
    private RadioButton mRgSelectPregnancyDataD;
    /**
     * Set to 1 for option A and 2 for option B, and left at its previous value for options C and
     * D.
     */
    private int selectCount = 0;


    /**
     * Only stores the team id and context, because the views exist only after the popup inflates
     * its layout.
     */
    public PopupPregnancyJobChanges(String mTeamId, Context mContext) {
        super(mContext);
        this.mTeamId = mTeamId;
        this.mContext = mContext;

    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowHeight(getContext());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_kampong_modify_class_pregnancy_dialog;
    }


    @Override
    protected void initPopupContent() {
        // The base class sets up the content first, so the views initView looks up can be found.
        super.initPopupContent();
        initView();
    }

    public void initView() {
        mTitleModifySchool = findViewById(R.id.title_modify_school);
        mRgSelectPregnancyDataA = findViewById(R.id.rg_select_pregnancy_data_a);
        mRgSelectPregnancyDataB = findViewById(R.id.rg_select_pregnancy_data_b);
        mRgSelectPregnancyDataC = findViewById(R.id.rg_select_pregnancy_data_c);
        mRgSelectPregnancyDataD = findViewById(R.id.rg_select_pregnancy_data_d);
        mRgSelectPregnancyData = findViewById(R.id.rg_select_pregnancy_data);


        //查询群资料
        NIMClient.getService(TeamService.class).queryTeam(mTeamId).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team team, Throwable exception) {
                if (team == null) {
                    return;
                }
                String extServer = team.getExtServer();
                /**
                 *取创建者的id
                 */
                creator = team.getCreator();
                LogUtils.e("qqz>>>>>查询群扩展字段", JsonUtil.objectToJsonString(team));
                // Parses the extension string and keeps the first value found for each key,
                // group_type here and class_type on the next line.
                mGroupTypeEx = JsonUtil.findFirstValue(extServer, "group_type");
                mClassType = JsonUtil.findFirstValue(extServer, "class_type");
            }
        });

        mRgSelectPregnancyData.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is matched against the four button ids, and that button's label
                // becomes the selection; an id matching none of them leaves the earlier selection
                // in place.
                if (checkedId == R.id.rg_select_pregnancy_data_a) {
                    mSelectData = mRgSelectPregnancyDataA.getText().toString();
                    selectCount = 1;
                } else if (checkedId == R.id.rg_select_pregnancy_data_b) {
                    mSelectData = mRgSelectPregnancyDataB.getText().toString();
                    selectCount = 2;
                } else if (checkedId == R.id.rg_select_pregnancy_data_c) {
                    mSelectData = mRgSelectPregnancyDataC.getText().toString();
                } else if (checkedId == R.id.rg_select_pregnancy_data_d) {
                    mSelectData = mRgSelectPregnancyDataD.getText().toString();
                }
            }
        });

        mTitleModifySchool.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // With nothing selected, or only whitespace, the click is logged and ignored.
                if (StringUtils.isEmpty(getSelectText())) {
                    LogUtils.e("qqz>>>>群名未做更改");
                    return;
                }


            }

            @Override
            public void onLeftClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * Returns the chosen label without surrounding spaces, for example " A " gives "A", and gives
     * "" while nothing is chosen.
     */
    public String getSelectText() {
        return mSelectData.trim();
    }


}
