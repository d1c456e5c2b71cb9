/*
 * Shows a list of OperatorItem entries in a RecyclerView using one row layout. onCreateViewHolder
 * inflates item_row_operator into an OperatorViewHolder, and onBindViewHolder casts that holder
 * back and fills it from the item at the same position. Each row shows the operator name as text
 * and gets an image whose view id is the operator id. The image's drawable is built from the
 * name's first two characters.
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

public class OperatorAdapter extends InterFlOperatorAdapter{
    private ArrayList items = new ArrayList();
    private Context context;

    public OperatorAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (items != null ? items.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createOperatorHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        bindOperator((OperatorViewHolder) viewHolder,position);
    }

    public void bindOperator(OperatorViewHolder holder, int position){
        // Every entry must be an OperatorItem, or this cast throws ClassCastException.
        OperatorItem item = (OperatorItem)items.get(position);
        String operatorId = item.getId();
        String operatorName = item.getName();
        // The id string must parse as an int, so "12" becomes view id 12; a non-numeric id throws
        // NumberFormatException.
        holder.operatorImage.setId(Integer.parseInt(operatorId));
        holder.operatorName.setText(operatorName);
        holder.operatorImage.setBackgroundResource(R.drawable.button_background_prepaid);
        // The first two characters of the name are passed on to build the drawable, so a name
        // shorter than two characters makes substring throw.
        String letters = operatorName.substring(0, 2);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
        com.a.a.a drawable = com.a.a.a.a().c().a(Color.WHITE).a(typeface).b().d().b(letters, 0);
        holder.operatorImage.setImageDrawable(drawable);
        holder.operatorName.setTextColor(ContextCompat.getColor(context, R.color.prepaidcard_text_color));
    }

    public OperatorViewHolder createOperatorHolder(ViewGroup parent, int viewType){
        // attachToRoot is false so RecyclerView can add the row to the parent itself.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_operator,parent,false);
        OperatorViewHolder viewHolder = new OperatorViewHolder(this,layout);
        return viewHolder;

    }
}
