/*
 * Maps each CV bean type to the four strings CvEntryRow.bind expects, in the order title, time,
 * subtitle, detail. Dates go through period or formatYearMonth, and several fields are merged into
 * one subtitle with DateUtils.join.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils;

/**
 * The texts one CV entry shows in the CV, list and preview rows: {title, time, subtitle, detail}.
 */
final class CvEntryTexts {

    private CvEntryTexts() {
    }

    static String[] of(WorkExpBean bean) {
        return new String[]{
                bean.getCompanyName(),
                period(bean.getPracticeStartDate(), bean.getPracticeEndDate()),
                DateUtils.join(new String[]{bean.getOfficeholdingName(), bean.getDepartmentName(),
                        bean.getCompanyIndustryName()}),
                bean.getWorkResponsibility()};
    }

    static String[] of(EduExpBean bean) {
        return new String[]{
                bean.getGraduateInstitutionsName(),
                period(bean.getEducationStartDate(), bean.getEducationEndDate()),
                DateUtils.join(new String[]{DateUtils.getDegreeName(bean.getDegreeType()), bean.getMajorName()}),
                bean.getMajorDescribe()};
    }

    static String[] of(TraExpBean bean) {
        return new String[]{
                bean.getTrainOrganization(),
                period(bean.getTrainStartDate(), bean.getTrainEndDate()),
                DateUtils.join(new String[]{bean.getTrainCourse(), bean.getTrainAddress(), bean.getGetCertificate()}),
                bean.getTrainDescirbe()};
    }

    static String[] of(LanguageBean bean) {
        // A performance of 0 or less passes an empty string to join instead of a formatted score.
        String score = bean.getLanguage_Performance() > 0 ? DateUtils.formatNumber(bean.getLanguage_Performance()) : "";
        return new String[]{
                DateUtils.getLanguageName(bean.getLanguage_WorkID()),
                "",
                DateUtils.join(new String[]{DateUtils.getProficiencyName(bean.getLanguage_ProficiencyGrade()),
                        DateUtils.getExamGradeName(bean.getLanguage_ExaminationGrade()), score}),
                ""};
    }

    static String[] of(CerBean bean) {
        return new String[]{
                bean.getCertificateName(),
                TextUtils.isEmpty(bean.getGetDate()) ? "" : DateUtils.formatYearMonth(bean.getGetDate()),
                bean.getIssueUnit(),
                bean.getCertificateDescribe()};
    }

    /** "2015年03月 - 至今"; one month alone when start and end are the same. */
    private static String period(String start, String end) {
        // How the cases resolve: start alone gives from; end equal to start gives the single
        // month; end alone gives to; both present and different give "from - to"; neither gives an
        // empty string.
        String from = TextUtils.isEmpty(start) ? "" : DateUtils.formatYearMonth(start);
        String to = TextUtils.isEmpty(end) ? "" : DateUtils.formatYearMonth(end);
        if (TextUtils.isEmpty(to) || to.equals(from)) {
            return from;
        }
        if (TextUtils.isEmpty(from)) {
            return to;
        }
        return from + " - " + to;
    }
}
