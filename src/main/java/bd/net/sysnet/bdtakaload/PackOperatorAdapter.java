/*
 * Shows OperatorItem2 entries in a RecyclerView with the item_row_operator_pack layout.
 * onCreateViewHolder builds a PackOperatorViewHolder, and onBindViewHolder casts it back and fills
 * it from the item at that position. Each row shows the name, uses the numeric id as the image's
 * view id and gets a drawable built from the name's first two characters.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PackOperatorAdapter extends InterFlOperatorAdapter{
    private Context context;
    private ArrayList items = new ArrayList();

    public PackOperatorAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount(){
        // A null list is treated as zero rows.
        return (items != null ? items.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createPackOperatorHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindOperatorPack((PackOperatorViewHolder) viewHolder, position);
    }

    public void bindOperatorPack(PackOperatorViewHolder holder, int position){
        // Every entry must be an OperatorItem2; any other type makes this cast throw.
        OperatorItem2 item = (OperatorItem2)items.get(position);
        String operatorId = item.getId();
        String operatorName = item.getName();
        // The id must be an integer string, e.g. "7" gives view id 7; anything else throws
        // NumberFormatException.
        holder.operatorImage.setId(Integer.parseInt(operatorId));
        holder.operatorName.setText(operatorName);
        holder.operatorImage.setBackgroundResource(R.drawable.button_background_prepaid);
        // substring(0, 2) requires at least two characters in the name, otherwise it throws
        // StringIndexOutOfBoundsException.
        String letters = operatorName.substring(0, 2);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
        com.a.a.a drawable = com.a.a.a.a().c().a(Color.WHITE).a(typeface).b().d().b(letters, 0);
        holder.operatorImage.setImageDrawable(drawable);
        holder.operatorName.setTextColor(ContextCompat.getColor(context, R.color.prepaidcard_text_color));
    }

    public PackOperatorViewHolder createPackOperatorHolder(ViewGroup parent, int viewType){
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_operator_pack,parent,false);
        PackOperatorViewHolder viewHolder = new PackOperatorViewHolder(this,layout);
        return viewHolder;
    }
}
