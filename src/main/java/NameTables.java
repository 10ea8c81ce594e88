/**
 * Arabic names for the screens. dayNames is indexed by Calendar.DAY_OF_WEEK % 7, so Saturday is
 * index 0. monthNames is indexed by the 0-based Hijri month, Muharram first.
 */
public final class NameTables {
    
    static final String[] dayNames = {"السبت", "الأحد", "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة"};
    
    static final String[] monthNames = {"محرم", "صفر", "ربيع الأول", "ربيع الثاني", "جمادى الأولى", "جمادى الآخرة",
                                        "رجب", "شعبان", "رمضان", "شوال", "ذو القعدة", "ذو الحجة"};
}
