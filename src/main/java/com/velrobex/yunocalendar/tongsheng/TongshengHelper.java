/*
 * Turns a space-separated string of almanac activity terms into a list of display strings taken
 * from Android string resources, one entry per token and in input order. splitAndTranslate does
 * the splitting and calls translate for each token. translate compares the token against 108 fixed
 * terms and returns the matching resource text for the current configuration, or an empty string
 * when no term matches. Nothing is cached or shared between calls, so each call reads the
 * resources again.
 */
package com.velrobex.yunocalendar.tongsheng;

import android.content.Context;

import com.velrobex.ukcalendar.hijri.R;

import java.util.ArrayList;

public class TongshengHelper {

    /**
     * tongsheng must be non-null, because split is called on it directly. context may be null only
     * if no token matches, since translate uses it only inside a matching branch. Example: "祭祀 出行"
     * yields two entries, the texts of tongsheng_worship and tongsheng_travel, in that order.
     */
    public static ArrayList<String> splitAndTranslate(String tongsheng, Context context) {
        // A new list is made on each call. Unmatched tokens still add an empty string rather than
        // being skipped, so the list size always equals the token count.
        ArrayList<String> translatedTongsheng = new ArrayList<>();

        // Splits on each single ASCII space, read as a regex. "a  b" with two spaces gives ["a",
        // "", "b"], a leading space gives a leading "", and trailing spaces are dropped, so "祭祀 "
        // gives one token. An empty input gives [""] and thus one empty entry. Tabs, newlines and
        // full-width spaces do not separate tokens.
        String[] split = tongsheng.split(" ");
        if (split != null && split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                // Each token is compared whole, so a token with trailing punctuation or stray
                // characters maps to an empty entry instead of its term.
                translatedTongsheng.add(translate(split[i], context));
            }
        }

        return translatedTongsheng;
    }

    /**
     * Looks the token up through an else-if chain of exact String.equals tests. A known token
     * stops at its branch; an unknown one is compared with all 108 terms before the empty default
     * is returned. The order of branches does not change the result, because every key is a
     * distinct literal. target must be non-null, which holds for tokens that come from split.
     */
    private static String translate(String target, Context context) {
        // Callers receive this empty string for any token outside the table, including the empty
        // tokens that extra spaces create.
        String result = "";

        // Matching is by exact code points, so a variant or differently encoded form of the same
        // word falls through to the empty result. Adding a term takes a new branch plus a matching
        // R.string entry, which must exist for the reference to compile. Localized resource
        // folders supply the text getString picks for the current configuration.
        if (target.equals("上梁")) {
            result = context.getString(R.string.tongsheng_beam_installation);
        } else if (target.equals("习艺")) {
            result = context.getString(R.string.tongsheng_skill_practicing);
        } else if (target.equals("交易")) {
            result = context.getString(R.string.tongsheng_transactions_making);
        } else if (target.equals("伐木")) {
            result = context.getString(R.string.tongsheng_logging);
        } else if (target.equals("会亲友")) {
            result = context.getString(R.string.tongsheng_meeting_friends_and_relatives);
        } else if (target.equals("余事勿取")) {
            result = context.getString(R.string.tongsheng_best_not_to_do_anything);
        } else if (target.equals("作梁")) {
            result = context.getString(R.string.tongsheng_beam_making);
        } else if (target.equals("作灶")) {
            result = context.getString(R.string.tongsheng_kitchen_stove_installation_replacement);
        } else if (target.equals("修坟")) {
            result = context.getString(R.string.tongsheng_tomb_repair);
        } else if (target.equals("修造")) {
            result = context.getString(R.string.tongsheng_house_building_repair);
        } else if (target.equals("修门")) {
            result = context.getString(R.string.tongsheng_door_repair);
        } else if (target.equals("修饰垣墙")) {
            result = context.getString(R.string.tongsheng_wall_fence_modification);
        } else if (target.equals("入学")) {
            result = context.getString(R.string.tongsheng_school_entry);
        } else if (target.equals("入宅")) {
            result = context.getString(R.string.tongsheng_home_furnishing_ceremony);
        } else if (target.equals("入殓")) {
            result = context.getString(R.string.tongsheng_deceased_placement_into_coffin);
        } else if (target.equals("冠笄")) {
            result = context.getString(R.string.tongsheng_rites_of_passage_in_adolescence);
        } else if (target.equals("出火")) {
            result = context.getString(R.string.tongsheng_altar_moving);
        } else if (target.equals("出行")) {
            result = context.getString(R.string.tongsheng_travel);
        } else if (target.equals("出货财")) {
            result = context.getString(R.string.tongsheng_sales_goods_delivery_loan_grant);
        } else if (target.equals("分居")) {
            result = context.getString(R.string.tongsheng_separation);
        } else if (target.equals("割蜜")) {
            result = context.getString(R.string.tongsheng_honey_harvesting);
        } else if (target.equals("动土")) {
            result = context.getString(R.string.tongsheng_groundbreaking_construction);
        } else if (target.equals("取渔")) {
            result = context.getString(R.string.tongsheng_fishing);
        } else if (target.equals("合寿木")) {
            result = context.getString(R.string.tongsheng_coffin_making);
        } else if (target.equals("合帐")) {
            result = context.getString(R.string.tongsheng_mosquito_net_making);
        } else if (target.equals("合脊")) {
            result = context.getString(R.string.tongsheng_roof_installation_works);
        } else if (target.equals("启钻")) {
            result = context.getString(R.string.tongsheng_bone_collection_re_burial);
        } else if (target.equals("坏垣")) {
            result = context.getString(R.string.tongsheng_home_teardown);
        } else if (target.equals("塑绘")) {
            result = context.getString(R.string.tongsheng_carving_painting_of_deity_statue);
        } else if (target.equals("塞穴")) {
            result = context.getString(R.string.tongsheng_hole_sealing);
        } else if (target.equals("嫁娶")) {
            result = context.getString(R.string.tongsheng_marriage);
        } else if (target.equals("安床")) {
            result = context.getString(R.string.tongsheng_bed_placement);
        } else if (target.equals("安机械")) {
            result = context.getString(R.string.tongsheng_machine_installation);
        } else if (target.equals("安碓硙")) {
            result = context.getString(R.string.tongsheng_paddy_rice_stone_mill_installation);
        } else if (target.equals("安葬")) {
            result = context.getString(R.string.tongsheng_burial);
        } else if (target.equals("安门")) {
            result = context.getString(R.string.tongsheng_door_installation);
        } else if (target.equals("安香")) {
            result = context.getString(R.string.tongsheng_earth_god_ancestral_tablets_placement);
        } else if (target.equals("定磉")) {
            result = context.getString(R.string.tongsheng_column_base_setting);
        } else if (target.equals("平治道涂")) {
            result = context.getString(R.string.tongsheng_road_paving_repairing);
        } else if (target.equals("开仓")) {
            result = context.getString(R.string.tongsheng_trading);
        } else if (target.equals("开光")) {
            result = context.getString(R.string.tongsheng_deity_statue_opening);
        } else if (target.equals("开厕")) {
            result = context.getString(R.string.tongsheng_toilet_building);
        } else if (target.equals("开市")) {
            result = context.getString(R.string.tongsheng_business_opening);
        } else if (target.equals("开柱眼")) {
            result = context.getString(R.string.tongsheng_column_making);
        } else if (target.equals("开池")) {
            result = context.getString(R.string.tongsheng_canal_sewer_pond_digging);
        } else if (target.equals("开渠")) {
            result = context.getString(R.string.tongsheng_trench_digging);
        } else if (target.equals("开生坟")) {
            result = context.getString(R.string.tongsheng_groundbreaking_tombstone);
        } else if (target.equals("归岫")) {
            result = context.getString(R.string.tongsheng_return_to_hometown);
        } else if (target.equals("成服")) {
            result = context.getString(R.string.tongsheng_wearing_mourning_clothes);
        } else if (target.equals("扫舍")) {
            result = context.getString(R.string.tongsheng_sweeping);
        } else if (target.equals("拆卸")) {
            result = context.getString(R.string.tongsheng_demolition);
        } else if (target.equals("挂匾")) {
            result = context.getString(R.string.tongsheng_signage_installation);
        } else if (target.equals("捕捉")) {
            result = context.getString(R.string.tongsheng_pest_termination);
        } else if (target.equals("掘井")) {
            result = context.getString(R.string.tongsheng_well_digging);
        } else if (target.equals("放水")) {
            result = context.getString(R.string.tongsheng_pond_filling);
        } else if (target.equals("教牛马")) {
            result = context.getString(R.string.tongsheng_livestock_training);
        } else if (target.equals("整手足甲")) {
            result = context.getString(R.string.tongsheng_nail_cutting_for_new_born);
        } else if (target.equals("斋醮")) {
            result = context.getString(R.string.tongsheng_temple_praying_ritual);
        } else if (target.equals("断蚁")) {
            result = context.getString(R.string.tongsheng_pest_termination_1);
        } else if (target.equals("普渡")) {
            result = context.getString(R.string.tongsheng_pray_for_lost_soul);
        } else if (target.equals("架马")) {
            result = context.getString(R.string.tongsheng_beam_installation_1);
        } else if (target.equals("栽种")) {
            result = context.getString(R.string.tongsheng_planting);
        } else if (target.equals("求医")) {
            result = context.getString(R.string.tongsheng_seek_medical_advice);
        } else if (target.equals("求嗣")) {
            result = context.getString(R.string.tongsheng_praying_for_future_generations);
        } else if (target.equals("沐浴")) {
            result = context.getString(R.string.tongsheng_bathing);
        } else if (target.equals("治病")) {
            result = context.getString(R.string.tongsheng_disease_treatment);
        } else if (target.equals("牧养")) {
            result = context.getString(R.string.tongsheng_shepherding);
        } else if (target.equals("理发")) {
            result = context.getString(R.string.tongsheng_hair_grooming);
        } else if (target.equals("畋猎")) {
            result = context.getString(R.string.tongsheng_hunting);
        } else if (target.equals("盖屋")) {
            result = context.getString(R.string.tongsheng_house_construction);
        } else if (target.equals("破土")) {
            result = context.getString(R.string.tongsheng_groundbreaking_burial);
        } else if (target.equals("破屋")) {
            result = context.getString(R.string.tongsheng_house_teardown);
        } else if (target.equals("祈福")) {
            result = context.getString(R.string.tongsheng_pray);
        } else if (target.equals("祭祀")) {
            result = context.getString(R.string.tongsheng_worship);
        } else if (target.equals("移徙")) {
            result = context.getString(R.string.tongsheng_home_moving);
        } else if (target.equals("移柩")) {
            result = context.getString(R.string.tongsheng_coffin_moving);
        } else if (target.equals("立券")) {
            result = context.getString(R.string.tongsheng_contract_discussion);
        } else if (target.equals("立碑")) {
            result = context.getString(R.string.tongsheng_tombstone);
        } else if (target.equals("竖柱")) {
            result = context.getString(R.string.tongsheng_column_raising);
        } else if (target.equals("筑堤")) {
            result = context.getString(R.string.tongsheng_embankment);
        } else if (target.equals("纳婿")) {
            result = context.getString(R.string.tongsheng_accepting_son_in_law);
        } else if (target.equals("纳畜")) {
            result = context.getString(R.string.tongsheng_buying_livestock);
        } else if (target.equals("纳财")) {
            result = context.getString(R.string.tongsheng_asset_collection);
        } else if (target.equals("纳采")) {
            result = context.getString(R.string.tongsheng_betrothal_gift_ceremony);
        } else if (target.equals("经络")) {
            result = context.getString(R.string.tongsheng_traffic_and_transportation);
        } else if (target.equals("结网")) {
            result = context.getString(R.string.tongsheng_fishing_related_work);
        } else if (target.equals("置产")) {
            result = context.getString(R.string.tongsheng_property_purchasing);
        } else if (target.equals("行丧")) {
            result = context.getString(R.string.tongsheng_funeral);
        } else if (target.equals("补垣")) {
            result = context.getString(R.string.tongsheng_wall_fence_repairing);
        } else if (target.equals("裁衣")) {
            result = context.getString(R.string.tongsheng_tailoring);
        } else if (target.equals("解除")) {
            result = context.getString(R.string.tongsheng_cleaning);
        } else if (target.equals("订盟")) {
            result = context.getString(R.string.tongsheng_engagement);
        } else if (target.equals("诸事不宜")) {
            result = context.getString(R.string.tongsheng_unsuitable_day_for_events);
        } else if (target.equals("谢土")) {
            result = context.getString(R.string.tongsheng_construction_completion_ritual);
        } else if (target.equals("赴任")) {
            result = context.getString(R.string.tongsheng_take_office);
        } else if (target.equals("起基")) {
            result = context.getString(R.string.tongsheng_begin_work_of_building_foundation);
        } else if (target.equals("进人口")) {
            result = context.getString(R.string.tongsheng_giving_birth_adopting_and_hiring);
        } else if (target.equals("造仓")) {
            result = context.getString(R.string.tongsheng_warehouse_building);
        } else if (target.equals("造庙")) {
            result = context.getString(R.string.tongsheng_temple_building);
        } else if (target.equals("造桥")) {
            result = context.getString(R.string.tongsheng_bridge_building);
        } else if (target.equals("造畜稠")) {
            result = context.getString(R.string.tongsheng_barn_building);
        } else if (target.equals("造船")) {
            result = context.getString(R.string.tongsheng_ship_building);
        } else if (target.equals("造车器")) {
            result = context.getString(R.string.tongsheng_vehicle_purchasing_manufacturing);
        } else if (target.equals("酬神")) {
            result = context.getString(R.string.tongsheng_thanksgiving);
        } else if (target.equals("针灸")) {
            result = context.getString(R.string.tongsheng_acupuncture);
        } else if (target.equals("问名")) {
            result = context.getString(R.string.tongsheng_brides_name_and_horoscope_enquiry);
        } else if (target.equals("除服")) {
            result = context.getString(R.string.tongsheng_removal_of_mourning_clothes);
        } else if (target.equals("雕刻")) {
            result = context.getString(R.string.tongsheng_sculpture_works);
        }

        // The result is either a resource string or the empty initial value.
        return result;
    }
}
